/*
 * Shows a week-long table of start and end times for one kind of kaal. The kaal is chosen by a
 * name passed in the fragment's arguments under Constants.INTENT_EXTRA_KAAL. onCreate reads the
 * name, onCreateView builds the table text once through getAllTimings, and onResume sets the host
 * activity's collapsing toolbar title and colour from the same name. getAllTimings walks seven
 * days of a fixed week; for each day it calls the dispatch methods, which pick that weekday's util
 * class through CalendarUtil.getDayValue and ask it for the start or end Calendar.
 */
package com.nm.astroclock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nm.astroclock.R;
import com.nm.astroclock.utils.CalendarUtil;
import com.nm.astroclock.utils.Constants;
import com.nm.astroclock.utils.kaal.friday.FridayKaalUtil;
import com.nm.astroclock.utils.kaal.monday.MondayKaalUtil;
import com.nm.astroclock.utils.kaal.saturday.SaturdayKaalUtil;
import com.nm.astroclock.utils.kaal.sunday.SundayKaalUtil;
import com.nm.astroclock.utils.kaal.thursday.ThursdayKaalUtil;
import com.nm.astroclock.utils.kaal.tuesday.TuesdayKaalUtil;
import com.nm.astroclock.utils.kaal.wednesday.WednesdayKaalUtil;

import java.util.Calendar;

public class KaalDetailFragment extends Fragment {
    /**
     * Kaal name read from the arguments. It selects both the toolbar colour and which timing pair
     * getAllTimings asks for. onResume and getAllTimings both call equals on it, so the fragment
     * expects the argument to be supplied.
     */
    private String mKaal = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, mKaal keeps its null initial value.
        if (getArguments() != null)
            mKaal = getArguments().getString(Constants.INTENT_EXTRA_KAAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // The toolbar belongs to the host activity's layout, not this fragment's view, so it
            // is looked up on the activity. A host without it skips both the title and the colour.
            CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.toolbar_layout);
            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(mKaal);
                // Only the exact name "Rahu Kaal" gets the distinct background; every other name,
                // Gulika and Yamaganda included, gets the normal colour.
                if (mKaal.equals("Rahu Kaal")) {
                    collapsingToolbar.setBackgroundResource(R.color.color_rahukaal_bg);
                } else {
                    collapsingToolbar.setBackgroundResource(R.color.color_normal_bg);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would make that later add fail.
        View rootView = layoutInflater.inflate(R.layout.kaal_detail_fragment_layout, viewGroup, false);
        TextView textView = rootView.findViewById(R.id.kaal_detail_tv);
        // The timings text is computed once each time the view is created and does not change
        // while the view exists.
        textView.setText(getAllTimings());

        // Each of the three reference text views gets a movement method so that links in its text
        // respond to taps.
        setTextViewClickable(rootView, R.id.rahu_kaal_reference_tv);
        setTextViewClickable(rootView, R.id.gulika_kaal_reference_tv);
        setTextViewClickable(rootView, R.id.yamakanda_kaal_reference_tv);

        return rootView;
    }

    /**
     * Installs the shared LinkMovementMethod instance so that link spans in the view's text can be
     * followed. The id must exist in the inflated layout, because the lookup result is used
     * without a null check.
     */
    private void setTextViewClickable(View rootView, int id) {
        TextView textView = rootView.findViewById(id);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns seven lines of the form "Day: hh:mm AM - hh:mm PM". Each line is followed by a blank
     * line, except the last one.
     */
    private String getAllTimings() {
        StringBuilder sbAllTimings = new StringBuilder();
        // Fixed reference week; one line per weekday
        Calendar cal = Calendar.getInstance();
        // HOUR is the 12-hour field, so this sets 1 o'clock but keeps the current AM/PM, minutes
        // and seconds. Only the date fields below are fixed.
        cal.set(Calendar.HOUR, 1);
        cal.set(Calendar.DATE, 14);
        // 14 August 2016 is a Sunday.
        cal.set(Calendar.MONTH, Calendar.AUGUST);
        cal.set(Calendar.YEAR, 2016);

        // Starting on Sunday the 14th, six advances reach Saturday the 20th, so the lines run
        // Sunday through Saturday in getDayValue order, 0 to 6.
        for (int i = 0; i < 7; i++) {
            Calendar from = null;
            Calendar to = null;
            // Names must match exactly. Any other value leaves from and to null, which
            // getTimeStringhhmma prints as empty strings, giving "Day:  - ".
            if (mKaal.equals("Rahu Kaal")) {
                from = getRahuKaalFrom(cal);
                to = getRahuKaalTo(cal);
            } else if (mKaal.equals("Gulika Kaal")) {
                from = getGulikaKaalFrom(cal);
                to = getGulikaKaalTo(cal);
            } else if (mKaal.equals("Yamaganda Kaal")) {
                from = getYamakandaKaalFrom(cal);
                to = getYamakandaKaalTo(cal);
            }

            // The label comes from the calendar itself, not from i, so it names the same day the
            // timings were computed for.
            String day = CalendarUtil.getDay(CalendarUtil.getDayValue(cal));
            sbAllTimings.append(day);
            sbAllTimings.append(": ");
            sbAllTimings.append(CalendarUtil.getTimeStringhhmma(from));
            sbAllTimings.append(" - ");
            sbAllTimings.append(CalendarUtil.getTimeStringhhmma(to));
            if (i < 6)
                sbAllTimings.append("\n\n");
            // Advances the same Calendar instance in place; this happens after the dispatch calls
            // for the current day have returned.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        }
        return sbAllTimings.toString();
    }

    /**
     * Chooses the weekday util by getDayValue (0 is Sunday, 6 is Saturday) and returns its Rahu
     * Kaal start. getDayValue yields only 0 to 6, so one case always runs.
     */
    private Calendar getRahuKaalFrom(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 1:
                result = MondayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 5:
                result = FridayKaalUtil.getRahuKaalFrom(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getRahuKaalFrom(cal);
                break;
        }
        return result;
    }

    /**
     * Same weekday dispatch as getRahuKaalFrom, returning the Rahu Kaal end instead.
     */
    private Calendar getRahuKaalTo(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getRahuKaalTo(cal);
                break;
            case 1:
                result = MondayKaalUtil.getRahuKaalTo(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getRahuKaalTo(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getRahuKaalTo(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getRahuKaalTo(cal);
                break;
            case 5:
                result = FridayKaalUtil.getRahuKaalTo(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getRahuKaalTo(cal);
                break;
        }
        return result;
    }

    /**
     * Same weekday dispatch, returning the Gulika Kaal start from the matching day's util.
     */
    private Calendar getGulikaKaalFrom(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 1:
                result = MondayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 5:
                result = FridayKaalUtil.getGulikaKaalFrom(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getGulikaKaalFrom(cal);
                break;
        }
        return result;
    }

    /**
     * Same weekday dispatch, returning the Gulika Kaal end.
     */
    private Calendar getGulikaKaalTo(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 1:
                result = MondayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 5:
                result = FridayKaalUtil.getGulikaKaalTo(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getGulikaKaalTo(cal);
                break;
        }
        return result;
    }

    /**
     * Same weekday dispatch, returning the start of the span chosen by the name "Yamaganda Kaal".
     */
    private Calendar getYamakandaKaalFrom(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 1:
                result = MondayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 5:
                result = FridayKaalUtil.getYamakandaKaalFrom(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getYamakandaKaalFrom(cal);
                break;
        }
        return result;
    }

    /**
     * Same weekday dispatch, returning the end of that span.
     */
    private Calendar getYamakandaKaalTo(Calendar cal) {
        Calendar result = null;
        switch (CalendarUtil.getDayValue(cal)) {
            case 0:
                result = SundayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 1:
                result = MondayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 2:
                result = TuesdayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 3:
                result = WednesdayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 4:
                result = ThursdayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 5:
                result = FridayKaalUtil.getYamakandaKaalTo(cal);
                break;
            case 6:
                result = SaturdayKaalUtil.getYamakandaKaalTo(cal);
                break;
        }
        return result;
    }
}
