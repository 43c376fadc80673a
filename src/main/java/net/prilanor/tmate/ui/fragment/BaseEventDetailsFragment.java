/*
 * Shows one event's details screen: time, date, place, age range, description, a participant grid
 * and a chat, all read from the event details held in RuntimeData when the fragment is
 * constructed. onCreateView inflates the layout and injects the views; onViewCreated fills them,
 * lays out the participants and starts the message fetch. Subclasses supply the action button's
 * label and what it does. The chat lives in chatHtml, which getMessages resets and refills from
 * the server and sendMessage appends to after a successful send; the TextView is redrawn from the
 * whole string each time. Tapping a participant loads that user's details into RuntimeData and
 * opens their profile.
 */
package net.prilanor.tmate.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.models.EventDetailsResponse;
import net.prilanor.tmate.api.models.GetMessagesResponseModel;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.api.requests.GetMessagesByEventRequest;
import net.prilanor.tmate.api.requests.GetUserDetailsRequest;
import net.prilanor.tmate.api.requests.SendMessageRequest;
import net.prilanor.tmate.models.Message;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.RuntimeData;

public abstract class BaseEventDetailsFragment extends BaseFragment {

    /**
     * SENDER_NAME_START and SENDER_NAME_END wrap a sender name in bold orange for Html.fromHtml;
     * BR ends each chat line.
     */
    private static final String SENDER_NAME_START = "&nbsp<b><font color = '#fb6705'>";
    private static final String SENDER_NAME_END = "</font></b>";
    private static final String BR = "<br/>";
    /**
     * Read once when the fragment instance is created, so a later change in RuntimeData is not
     * picked up by this screen.
     */
    protected EventDetailsResponse eventDetailsResponse = RuntimeData.getInstance().getEventDetailsResponse();
    Typeface alef;
    @InjectView(R.id.locationAddress)
    TextView locationAddress;
    @InjectView(R.id.leaveGame)
    Button leaveGame;
    @InjectView(R.id.messages)
    TextView messages;
    @InjectView(R.id.timeText)
    TextView timeText;
    @InjectView(R.id.dateText)
    TextView dateText;
    @InjectView(R.id.sendButton)
    TextView sendButton;
    @InjectView(R.id.sendMessageEdit)
    EditText sendMessageEdit;
    @InjectView(R.id.locationName)
    TextView locationName;
    @InjectView(R.id.gameName)
    TextView gameName;
    @InjectView(R.id.ageText)
    TextView ageText;
    @InjectView(R.id.info)
    TextView info;
    @InjectView(R.id.participantsParent)
    LinearLayout participantsParent;
    private String chatHtml = "";
    /**
     * Kept from onCreateView so populateParticipants can inflate rows and name views later.
     */
    private LayoutInflater inflater;
    protected boolean canJoin = false;


    @Override
    public int getTitleResId() {
        return R.string.my_games;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_game, container, false);

        // The font is loaded from assets each time the view is created and is applied only to the
        // time and date texts.
        alef = Typeface.createFromAsset(getActivity().getAssets(), "alef.ttf");
        this.inflater = inflater;
        // Injection must come before the next line, because leaveGame is null until ButterKnife
        // fills it.
        ButterKnife.inject(this, view);
        leaveGame.setText(getActionButtonResId());
        return view;
    }

    public abstract int getActionButtonResId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        timeText.setTypeface(alef);
        dateText.setTypeface(alef);


        sendMessageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                boolean handled = false;
                // Only the Done action sends; any other action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSend();
                    handled = true;
                }


                return handled;
            }
        });
        timeText.setText(eventDetailsResponse.getEventTime());
        dateText.setText(eventDetailsResponse.getEventDate());
        locationName.setText(eventDetailsResponse.getLocationName());
        gameName.setText(eventDetailsResponse.getGameName());
        // Joins the two bounds with a dash, so ages 8 and 12 show as "8-12".
        ageText.setText(eventDetailsResponse.getAgeStart() + "-" + eventDetailsResponse.getAgeEnd());

        info.setText(eventDetailsResponse.getDescription());
        locationAddress.setText(eventDetailsResponse.getLocationAddress());

        // Both steps need the injected views and the saved inflater, which is why they run here
        // rather than in the constructor.
        populateParticipants();
        getMessages();


    }

    @OnClick(R.id.sendButton)
    public void onSend() {
        // The text is sent as typed; an empty field is not checked here.
        sendMessage(sendMessageEdit.getText().toString());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views after the view is destroyed, so callbacks landing later see
        // null fields and leave the views alone.
        ButterKnife.reset(this);
    }

    /**
     * Lays participants out in rows of three, starting a new row whenever the current one is full,
     * then pads the last row with invisible views so its names sit in the last slots. Example:
     * four participants give a full row of three and a row of one, which gets two placeholders at
     * positions 0 and 1. With no participants the single row stays empty.
     */
    private void populateParticipants() {
        LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.view_participants_parent, participantsParent, false);
        participantsParent.addView(parent);

        for (SimpleUser simpleUser : eventDetailsResponse.getParticipants()) {
            if (parent.getChildCount() == 3) {
                parent = (LinearLayout) inflater.inflate(R.layout.view_participants_parent, participantsParent, false);
                participantsParent.addView(parent);
            }
            TextView textView;

            // The event's creator gets the view_creator layout so it looks different from the
            // other participants.
            if (simpleUser.getId().equals(eventDetailsResponse.getCreatorId())) {
                textView = (TextView) inflater.inflate(R.layout.view_creator, parent, false);
            } else {
                textView = (TextView) inflater.inflate(R.layout.view_participant, parent, false);
            }
            textView.setText(simpleUser.getName());
            parent.addView(textView);

            textView.setOnClickListener(new StartMemberProfileActivityClickListener(simpleUser));


        }

        // One child means two empty slots and two children mean one; the placeholders go in at the
        // start, so the real names keep their order at the end of the row.
        if (parent.getChildCount() == 1) {
            View view1 = inflater.inflate(R.layout.view_participant, parent, false);
            View view2 = inflater.inflate(R.layout.view_participant, parent, false);
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            parent.addView(view1, 0);
            parent.addView(view2, 1);
        } else if (parent.getChildCount() == 2) {
            View view = inflater.inflate(R.layout.view_participant, parent, false);
            view.setVisibility(View.INVISIBLE);
            parent.addView(view, 0);
        }


    }

    @OnClick(R.id.leaveGame)
    public void leaveGame() {

        // The button's label and behaviour both come from the subclass, through
        // getActionButtonResId and doAction.
        doAction();

    }

    /**
     * Subclass hook run when the action button is tapped.
     */
    public abstract void doAction();

    private void sendMessage(final String message) {
        ProgressDialogFragment.show(mainActivity);
        new SendMessageRequest(new AppHttpCallback<BaseResponseModel>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                // On failure the typed text is left in the field, so it can be sent again.
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                // chatHtml holds the whole chat as an HTML string and grows until the messages are
                // fetched again; the sent text is appended locally after the server accepts it
                // rather than reloading the list. Example: "hi" becomes the orange bold "me"
                // label, a space, "hi", then a line break.
                chatHtml += SENDER_NAME_START + mainActivity.getString(R.string.me) + " " + SENDER_NAME_END + message + BR;
                // a screen left meanwhile shows the message when its messages load again
                if (messages == null) return;
                messages.setText(Html.fromHtml(chatHtml));
                // The field is cleared and the keyboard closed only after a successful send.
                sendMessageEdit.setText("");
                mainActivity.closeKeyboard(sendMessageEdit);
            }
        }, eventDetailsResponse.getId(), message).execute();
    }

    /**
     * Loads the event's chat history from the server and rebuilds the chat text from it.
     */
    private void getMessages() {
        // the fetched history replaces what an earlier view of this screen showed
        chatHtml = "";
        ProgressDialogFragment.show(mainActivity);
        new GetMessagesByEventRequest(new AppHttpCallback<GetMessagesResponseModel>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                // Fetch errors appear in a dialog, while send errors appear as a toast.
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(GetMessagesResponseModel getMessagesResponseModel) {
                for (Message message : getMessagesResponseModel.getMessages()) {
                    // Each fetched message is appended to chatHtml after whatever is already
                    // there, so a message sent before this response arrives shows above the
                    // fetched history.
                    chatHtml += SENDER_NAME_START + message.getDisplayName() + " " + SENDER_NAME_END + message.getMessage() + BR;
                }
                // The TextView is always rebuilt from the full accumulated string, never appended
                // to directly; a screen left meanwhile has no TextView.
                if (messages != null) messages.setText(Html.fromHtml(chatHtml));
            }
        }, eventDetailsResponse.getId()).execute();
    }

    /**
     * Each participant view gets its own listener holding that participant, so a tap opens the
     * right profile.
     */
    private class StartMemberProfileActivityClickListener implements View.OnClickListener {
        private SimpleUser simpleUser;

        public StartMemberProfileActivityClickListener(SimpleUser simpleUser) {
            this.simpleUser = simpleUser;
        }

        @Override
        public void onClick(View v) {
            ProgressDialogFragment.show(getActivity());


            new GetUserDetailsRequest(simpleUser.getId(), new AppHttpCallback<RegisterResponseModel>(getActivity()) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(RegisterResponseModel registerResponseModel) {
                    // The user is stored in RuntimeData before the profile screen starts, so that
                    // screen can read it from there; whether the user has a relation is passed
                    // along with the start.
                    RuntimeData.getInstance().setFriend(registerResponseModel.getUser());
                    IntentUtil.startMemberProfileActivity(getActivity(), simpleUser.hasRelation());
                }
            }).execute();

        }
    }

    /**
     * Lets subclasses turn chat input on or off; both the send button and the text field change
     * together.
     */
    protected void toggleMessages(boolean enable) {
        sendButton.setEnabled(enable);
        sendMessageEdit.setEnabled(enable);
    }
}
