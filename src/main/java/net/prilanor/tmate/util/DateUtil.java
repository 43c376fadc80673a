/*
 * Converts birth dates between a day-first app format and a month-first Facebook format, and
 * derives an age in whole years from a day-first date string.
 */
package net.prilanor.tmate.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final DateFormat BIRTHDAY_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
    public static final DateFormat FACEBOOK_BIRTHDAY_FORMAT = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * Only reorders the fields, so month/day/year input comes out as day/month/year; a parse
     * failure is printed and then reported as IllegalArgumentException carrying the input.
     */
    public static String getFacebookBirthDayFormatted(String fbBirthDay) {
        try {
            Date birthDay = FACEBOOK_BIRTHDAY_FORMAT.parse(fbBirthDay);
            return BIRTHDAY_FORMAT.format(birthDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        throw new IllegalArgumentException("Wrong facebook birthday format with value " + fbBirthDay);
    }

    public static String formatBirthDay(Date date) {
        return BIRTHDAY_FORMAT.format(date);
    }

    public static int getAge(String birthDay) {
        Date birthDate;
        try {
            // Input must be day-first; anything unparseable becomes IllegalArgumentException with
            // the value.
            birthDate = BIRTHDAY_FORMAT.parse(birthDay);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Wrong birthday format with value " + birthDay);
        }


        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.setTime(birthDate);

        // Starts from the plain year difference, which is one too high until this year's birthday
        // arrives.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtracts a year if this year's birthday is still ahead, by month and then day, so leap
        // years don't shift it. For example, born 20 July and today is 30 May gives one year less.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
