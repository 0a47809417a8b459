/*
 * Month calendar of the diet diary. The selected day starts from ConfigurationManager and is
 * written back to it, while CalendarioHelper fills and updates the CompactCalendarView. The
 * buttons open the day in DiarioActivity, copy it to another date, or delete it after
 * confirmation. Copying swaps the calendar panel for a date-picker panel and back, and copy and
 * delete are enabled only when the selected day has events. Changes are announced through
 * QuantitaObservable so that observers can redraw.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.dialogs.ChoseDialog;
import com.evdedex.teleanamnesi.helper.CalendarioHelper;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.observer.WeakObserver;
import com.evdedex.teleanamnesi.utils.AlertDialogUtil;
import com.evdedex.teleanamnesi.utils.AppUtils;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarioActivity extends AbstractActivity {
    /**
     * Month name and year for the header, in the device locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM - yyyy", Locale.getDefault());
    private TextView selDate;
    private Date selectedDate;
    private Context context;
    private LinearLayout llDatepicker;
    private LinearLayout llCalendar;
    private CompactCalendarView compactCalendarView;
    private CalendarioHelper calendarioHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The starting date is shared with other screens through ConfigurationManager, so the
        // calendar reopens on the last chosen day.
        selectedDate = ConfigurationManager.getInstance(this).getCurrentDate();
        setContentView(R.layout.calendar_layout);
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        compactCalendarView.setUseThreeLetterAbbreviation(true);

        compactCalendarView.setCurrentDate(selectedDate);

        calendarioHelper = new CalendarioHelper(context, compactCalendarView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Despite its name this holds the display height in pixels; the offsets below are
        // converted from dp to pixels before they are subtracted.
        int dpHeight = outMetrics.heightPixels;

        float density = getResources().getDisplayMetrics().density;

        // Reserves 130 dp for other content on screens denser than 1.5 and 190 dp otherwise; e.g.
        // 1920 px at density 3.0 gives 1920 - 390 = 1530 px.
        if (density > 1.5) {
            compactCalendarView.setTargetHeight(dpHeight - (int) getResourceSize(130));
        } else {

            compactCalendarView.setTargetHeight(dpHeight - (int) getResourceSize(190));
        }
        llCalendar = (LinearLayout) findViewById(R.id.calendarioUff);
        llDatepicker = (LinearLayout) findViewById(R.id.calendarioCopia);

        ImageButton buttonVisualizza = (ImageButton) findViewById(R.id.visualizza);
        buttonVisualizza.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DiarioActivity.class);
                // Sent as milliseconds under "data"; DiarioActivity reads its day from
                // ConfigurationManager, which onDayClick keeps in step.
                i.putExtra("data", selectedDate.getTime());
                startActivity(i);
            }
        });
        Button buttonAnulla = (Button) findViewById(R.id.buttonAnnulla);
        buttonAnulla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling only swaps the panels back; nothing is copied and the current date is
                // unchanged.
                llDatepicker.setVisibility(View.INVISIBLE);
                llCalendar.setVisibility(View.VISIBLE);

            }
        });
        Button bCopia = (Button) findViewById(R.id.buttoncopia2);
        bCopia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker datePickerCopia = (DatePicker) findViewById(R.id.datepicker);

                // Hands the date picked as the target to the helper's copy of the current day.
                calendarioHelper.copyDayToday(AppUtils.getDateFromDatePicket(datePickerCopia));

                AlertDialogUtil.showAlertDialog(CalendarioActivity.this, "Ok", "Info",
                        "Copia effettuata.");

                llDatepicker.setVisibility(View.INVISIBLE);
                llCalendar.setVisibility(View.VISIBLE);

                // The picked target becomes the current date. selectedDate is then re-read from
                // ConfigurationManager so that the field and the shared value agree before the
                // calendar moves there.
                ConfigurationManager.getInstance(context)
                        .setCurrentDate(AppUtils.getDateFromDatePicket(datePickerCopia));

                selectedDate = ConfigurationManager.getInstance(context).getCurrentDate();
                compactCalendarView.setCurrentDate(selectedDate);
                // Notifies quantity observers so that views depending on the diary refresh after
                // the copy.
                QuantitaObservable.getInstance().setQuantitaChanged();

            }
        });

        ImageButton buttonCancella = (ImageButton) findViewById(R.id.cancella);
        buttonCancella.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ask for confirmation before deleting the day

                ChoseDialog choseDialog = new ChoseDialog("Cancella giorno",
                        "Sei sicuro di voler cancellare questo giorno", CalendarioActivity.this);
                // The deletion itself happens in actionYes, not here.
                choseDialog.displayAlertDialog(CalendarioActivity.this);
            }
        });

        ImageButton buttonCopia = (ImageButton) findViewById(R.id.copia);
        buttonCopia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker panel replaces the calendar panel; INVISIBLE keeps the hidden panel's
                // space in the layout.
                llDatepicker.setVisibility(View.VISIBLE);
                llCalendar.setVisibility(View.INVISIBLE);
                DatePicker datePicker = (DatePicker) findViewById(R.id.datepicker);

                Calendar c = Calendar.getInstance();
                // Pre-selects the day after the selected one by adding 24 hours in milliseconds,
                // e.g. the 10th becomes the 11th; the int product 86,400,000 fits in an int.
                c.setTimeInMillis(selectedDate.getTime() + 1000 * 60 * 60 * 24);

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Calendar.MONTH is zero-based, as DatePicker.init expects, so no adjustment is
                // needed; no change listener is attached.
                datePicker.init(year, month, day, null);
            }
        });

        selDate = (TextView) findViewById(R.id.selectedDate);

        selDate.setText(dateFormatForMonth.format(selectedDate));
        addCalListener();

        BottomMenuListener bListener = new BottomMenuListener(this);
        bListener.setButtonsListener();


        ImageButton bCopia2 = (ImageButton) findViewById(R.id.copia);
        ImageButton bCancella = (ImageButton) findViewById(R.id.cancella);
        // Copy and delete are enabled only if the selected day has at least one event; a null or
        // empty list disables both. The same check runs in onDayClick.
        List<Event> dataeEvents = compactCalendarView.getEvents(selectedDate);

        if (dataeEvents != null) {
            if (dataeEvents.size() > 0) {
                bCopia2.setEnabled(true);
                bCancella.setEnabled(true);
            } else {
                bCopia2.setEnabled(false);
                bCancella.setEnabled(false);
            }

        } else {
            bCopia2.setEnabled(false);
            bCancella.setEnabled(false);
        }


    }
    @Override
    public void actionYes() {
        // Removes the current day through the helper, then notifies observers so the calendar and
        // other views refresh.
        calendarioHelper.deleteCurrentDieta();
        QuantitaObservable.getInstance().setQuantitaChanged();

        Log.i("DEBUG","Cancella premuto");
    }



    private void addCalListener() {
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                selDate.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                // Lets the helper load the events for the month now shown.
                calendarioHelper.updateCalendar(firstDayOfNewMonth);

            }

            @Override
            public void onDayClick(Date dateClicked) {
                selectedDate = dateClicked;
                selDate.setText(dateFormatForMonth.format(dateClicked));

                // Storing the clicked day makes it the current date for later copies, deletions
                // and the diary screen.
                ConfigurationManager.getInstance(context).setCurrentDate(dateClicked);
                ImageButton bCopia = (ImageButton) findViewById(R.id.copia);
                ImageButton bCancella = (ImageButton) findViewById(R.id.cancella);
                List<Event> dataeEvents = compactCalendarView.getEvents(dateClicked);

                if (dataeEvents != null) {
                    if (dataeEvents.size() > 0) {
                        bCopia.setEnabled(true);
                        bCancella.setEnabled(true);
                    } else {
                        bCopia.setEnabled(false);
                        bCancella.setEnabled(false);
                    }

                } else {
                    bCopia.setEnabled(false);
                    bCancella.setEnabled(false);
                }

            }
        });



    }

    @Override
    protected void onDestroy() {
        // The closed calendar's helper no longer redraws it on quantity changes.
        QuantitaObservable.getInstance().deleteObserver(new WeakObserver(calendarioHelper, QuantitaObservable.getInstance()));
        super.onDestroy();
    }
}
