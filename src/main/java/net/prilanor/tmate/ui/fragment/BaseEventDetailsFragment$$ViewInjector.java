/*
 * Binds the views of BaseEventDetailsFragment's layout to its fields, wires its two click
 * handlers, and clears the fields again. inject looks up each required view by id in the source,
 * casts it to the field's widget type and stores it on the target. The leaveGame and sendButton
 * views also get listeners that call target.leaveGame() and target.onSend(). reset sets the same
 * twelve fields back to null.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

/**
 * NOTE: Do not change this file; it is auto generated.
 */
@SuppressWarnings("all")
public class BaseEventDetailsFragment$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.fragment.BaseEventDetailsFragment> {
  /**
   * Each findRequiredView call passes a description naming the field (and the bound method), which
   * ButterKnife puts in the error it raises when the id is absent from the source.
   */
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.fragment.BaseEventDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.locationAddress, "field 'locationAddress'");
    target.locationAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.leaveGame, "field 'leaveGame' and method 'leaveGame'");
    target.leaveGame = (android.widget.Button) view;
    // The debouncing listener drops a second click that arrives right after the first, so a rapid
    // double tap runs leaveGame only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.leaveGame();
        }
      });
    target.messages = (android.widget.TextView) finder.findRequiredView(source, R.id.messages, "field 'messages'");
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dateText, "field 'dateText'");
    target.dateText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSend'");
    // The cast is to TextView because the target field is declared as a TextView, even though the
    // id belongs to a send button.
    target.sendButton = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onSend();
        }
      });
    target.sendMessageEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.sendMessageEdit, "field 'sendMessageEdit'");
    view = finder.findRequiredView(source, R.id.locationName, "field 'locationName'");
    target.locationName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gameName, "field 'gameName'");
    target.gameName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ageText, "field 'ageText'");
    target.ageText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.participantsParent, "field 'participantsParent'");
    target.participantsParent = (android.widget.LinearLayout) view;
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView, so the fragment holds no
   * views once its view is gone.
   */
  public void reset(net.prilanor.tmate.ui.fragment.BaseEventDetailsFragment target) {
    target.locationAddress = null;
    target.leaveGame = null;
    target.messages = null;
    target.timeText = null;
    target.dateText = null;
    target.sendButton = null;
    target.sendMessageEdit = null;
    target.locationName = null;
    target.gameName = null;
    target.ageText = null;
    target.info = null;
    target.participantsParent = null;
  }
}
