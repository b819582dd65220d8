/*
 * Shows statistics of a track in five rows: distance, altitude, grade, time and speed, each with a
 * title, up to three captioned values and, for altitude, grade and speed, a plus or minus trend
 * icon. Values come from a TrackStatistics set through setAnalyzer; while none is set every value
 * reads "?". The inner UpdateHandler posts updateContents to the view's handler and schedules
 * itself again every 300 ms while the analyzer exists and is not finished; pause removes the
 * pending tick. An exclude-stops checkbox kept in Settings2 selects which duration and average
 * speed the analyzer returns.
 */
package obbenex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obbenex.com.ResourceIds;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.TrackStatistics;
import obbenex.core.UnitFormat;

// ----------------------------------------------------------------------

public class TripInfoView extends LinearLayout
{
    // ----------------------------------------------------------------------

    private TrackStatistics analyzer = null;
    /**
     * Both handlers are created with no Looper argument, so they deliver on the thread that
     * constructs the view; updateContents touches views and has to run there.
     */
    private final Handler handler = new Handler();
    /**
     * Drives the periodic refresh with what=0 messages and reads the outer instance's analyzer to
     * decide whether to continue.
     */
    private UpdateHandler  updateHandler = new UpdateHandler();
    /**
     * One buffer is reused for every formatted value, each write being set into its view before
     * the next write refills it.
     */
    private StringBuffer   textBuffer;

    /**
     * Each row has a title (caption0/content0), a row icon and value columns 1 to 3; the trailing
     * digit of each field matches the child id looked up in the constructor.
     */
    private final TextView  distanceCaption0;
    private final TextView  distanceContent0;
    private final ImageView distanceIcon;
    private final TextView  distanceCaption1;
    private final TextView  distanceContent1;
    private final TextView  distanceCaption3;
    private final TextView  distanceContent3;

    private final TextView  altitudeCaption0;
    private final TextView  altitudeContent0;
    private final ImageView altitudeIcon;
    private final TextView  altitudeCaption1;
    private final TextView  altitudeContent1;
    private final TextView  altitudeCaption2;
    private final TextView  altitudeContent2;
    private final TextView  altitudeCaption3;
    private final TextView  altitudeContent3;
    /**
     * Trend icon next to the current value, shown or removed only by updateTrendIcon or the
     * no-analyzer branch.
     */
    private final ImageView altitudeMainIcon;

    private final TextView  slopeCaption0;
    private final TextView  slopeContent0;
    private final ImageView slopeIcon;
    private final TextView  slopeCaption1;
    private final TextView  slopeContent1;
    private final TextView  slopeCaption2;
    private final TextView  slopeContent2;
    private final TextView  slopeCaption3;
    private final TextView  slopeContent3;
    private final ImageView slopeMainIcon;

    private final TextView  timeCaption0;
    private final TextView  timeContent0;
    private final ImageView timeIcon;
    private final TextView  timeCaption1;
    private final TextView  timeContent1;
    /**
     * The time row's whole third column, shown only once the track is finished.
     */
    private final View      timeDataRow;
    private final TextView  timeCaption3;
    private final TextView  timeContent3;

    private final TextView  speedCaption0;
    private final TextView  speedContent0;
    private final ImageView speedIcon;
    private final TextView  speedCaption1;
    private final TextView  speedContent1;
    private final TextView  speedCaption2;
    private final TextView  speedContent2;
    private final TextView  speedCaption3;
    private final TextView  speedContent3;
    private final ImageView speedMainIcon;

    private final CheckBox  excludeStopsCheckBox;

    // ----------------------------------------------------------------------

    /**
     * This is a handler class which periodically updates the view.
     */
    class UpdateHandler extends Handler
    {
        // ----------------------------------------------------------------------
        public synchronized void pause()
        {
            // Logged on every pause, unlike handleMessage, which logs only when tracing is on.
            Log.v("TripInfoView", "pause");

            // Only the pending tick is removed; a Runnable that resume already posted to the outer
            // handler can still run once.
            removeMessages(0); // remove message type 0
        }   // pause

        // ----------------------------------------------------------------------
        public synchronized void resume()
        {
	        // Updates keep repeating only while an analyzer exists and is not finished; a null
	        // analyzer or a finished one gets a single refresh, and "done" is true
	        // in exactly those two cases.
	        boolean done = (analyzer==null) || (analyzer!=null && analyzer.isFinished());

            Log.v("TripInfoView", "resume (done: "+Boolean.toString(done)+")");

            // update the contents through the view's handler
            handler.post(new Runnable()
            {
                public void run()
                {
                    // Running the refresh through the view's handler keeps view updates on that
                    // handler's thread.
                    updateContents();
                }
            });

            // Removing before sending keeps at most one tick queued, so repeated resume calls do
            // not multiply the rate; with the 300 ms delay a running track refreshes about three
            // times a second.
            removeMessages(0);
            if (!done)
            sendMessageDelayed( obtainMessage(0), 300 );
        }   // resume

        // ----------------------------------------------------------------------
        @Override public synchronized void handleMessage( Message msg )
        {
	        // Tracing here depends on Settings2.traceEnabled because this runs on every tick.
	        if (Settings2.traceEnabled)
            Log.v("TripInfoView", "handleMessage");

            // Each delivered message starts the next round, so the loop ends by itself once the
            // analyzer is cleared or finished.
            resume();
        }   // handleMessage

    }   // UpdateHandler

    // ----------------------------------------------------------------------
    public TripInfoView( Context context, AttributeSet set )
    {
        // Two-argument form, the one used when the view is inflated from XML.
        super(context,set);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflates the rows straight into this LinearLayout, so the findViewById calls below
        // search its own children.
        inflater.inflate(ResourceIds.Layout.tripinfo, this);
        // ViewGroups skip drawing by default; this turns drawing back on for this view.
        setWillNotDraw(false);

        // buffer used to hold textual representation of values
        textBuffer          = new StringBuffer(128);

        // DISTANCE
        distanceCaption0    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.caption0 );
        // Every row reuses the same child ids, so each lookup is scoped to its row through
        // findRowChild.
        distanceContent0    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.content0 );
        distanceIcon        = (ImageView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.rowicon );
        distanceCaption1    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.caption1 );
        distanceContent1    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.content1 );
        // Distance uses only columns 1 and 3 (ascent and descent); column 2 is hidden for good.
        findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.data2 ).setVisibility(View.GONE);
        distanceCaption3    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.caption3 );
        distanceContent3    = (TextView)findRowChild( ResourceIds.ViewId.rowDistance, ResourceIds.ViewId.content3 );

        // ALTITUDE
        altitudeCaption0    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.caption0 );
        altitudeContent0    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.content0 );
        altitudeIcon        = (ImageView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.rowicon );
        altitudeCaption1    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.caption1 );
        altitudeContent1    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.content1 );
        altitudeCaption2    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.caption2 );
        altitudeContent2    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.content2 );
        altitudeCaption3    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.caption3 );
        altitudeContent3    = (TextView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.content3 );
        // Altitude, grade and speed rows also carry a trend icon with id icon, separate from the
        // row icon.
        altitudeMainIcon    = (ImageView)findRowChild( ResourceIds.ViewId.rowAltitude, ResourceIds.ViewId.icon );

        // SLOPE/GRADE
        slopeCaption0       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.caption0 );
        slopeContent0       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.content0 );
        slopeIcon           = (ImageView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.rowicon );
        slopeCaption1       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.caption1 );
        slopeContent1       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.content1 );
        slopeCaption2       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.caption2 );
        slopeContent2       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.content2 );
        slopeCaption3       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.caption3 );
        slopeContent3       = (TextView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.content3 );
        slopeMainIcon       = (ImageView)findRowChild( ResourceIds.ViewId.rowSlope, ResourceIds.ViewId.icon );

        // TIME
        timeCaption0        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.caption0 );
        timeContent0        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.content0 );
        timeIcon            = (ImageView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.rowicon );
        timeCaption1        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.caption1 );
        timeContent1        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.content1 );
        // Time likewise drops column 2; column 3 is kept as timeDataRow so updateContents can hide
        // it while the track is still recording.
        findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.data2 ).setVisibility(View.GONE);
        timeDataRow         = findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.data3 );
        timeCaption3        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.caption3 );
        timeContent3        = (TextView)findRowChild( ResourceIds.ViewId.rowTime, ResourceIds.ViewId.content3 );

        // SPEED
        speedCaption0       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.caption0 );
        speedContent0       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.content0 );
        speedIcon           = (ImageView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.rowicon );
        speedCaption1       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.caption1 );
        speedContent1       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.content1 );
        speedCaption2       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.caption2 );
        speedContent2       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.content2 );
        speedCaption3       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.caption3 );
        speedContent3       = (TextView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.content3 );
        speedMainIcon       = (ImageView)findRowChild( ResourceIds.ViewId.rowSpeed, ResourceIds.ViewId.icon );

        excludeStopsCheckBox = (CheckBox)findViewById(ResourceIds.ViewId.excludeStops);
        // Checked from the stored setting before the listener is attached, so setting it up does
        // not trigger a save and refresh.
        excludeStopsCheckBox.setChecked(Settings2.isExcludeStops());
        excludeStopsCheckBox.setOnCheckedChangeListener
        (
        	new CompoundButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    Settings2.setExcludeStops(isChecked);
	                // Refreshes at once so duration and average speed switch mode immediately, and
	                // restarts ticking if the analyzer is still running.
	                resume();
                }
            }
        );

        // refresh labels
        bindLabels();

        // refresh data
        updateContents();

    }   // TripInfoView

    // ----------------------------------------------------------------------
    private View findRowChild( int parentId, int id )
    {
        // Both ids must exist in the inflated layout; a missing row makes this throw
        // NullPointerException.
        return ((View)findViewById(parentId)).findViewById(id);
    }

    // ----------------------------------------------------------------------
    private void updateTrendIcon( ImageView imageView, float current, float average, boolean enabled )
    {
        // A 1% band keeps small changes from showing an icon: with average 100, current 98.5 is
        // below 99 and shows minus, 100.5 shows nothing, and 101.1 shows plus because 0.99 x 101.1
        // = 100.089 exceeds 100. When disabled the icon is always GONE.
        if (enabled && current < 0.99f * average )
        {
            imageView.setImageResource(ResourceIds.Drawable2.minus);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        if (enabled && average < 0.99f * current)
        {
            imageView.setImageResource(ResourceIds.Drawable2.plus);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }
    }   // updateTrendIcon

    // ----------------------------------------------------------------------
    private void bindLabels()
    {
        // Only captions and row icons are set here; all values are written by updateContents.
        distanceCaption0.setText   (StringTable.getDistanceTitle());
        distanceIcon.setImageResource(ResourceIds.Drawable2.xflaggreen);
        distanceCaption1.setText   (StringTable.getAscentCaption());
        distanceCaption3.setText   (StringTable.getDescentCaption());

        altitudeCaption0.setText   (StringTable.getAltitudeLabel());
        altitudeIcon.setImageResource(ResourceIds.Drawable2.trackalyzer);
        // In the altitude, grade and speed rows column 1 holds the minimum, column 2 the average
        // and column 3 the maximum.
        altitudeCaption1.setText   (StringTable.getMinimumCaption());
        altitudeCaption3.setText   (StringTable.getMaximumCaption());
        altitudeCaption2.setText   (StringTable.getAverageCaption());

        slopeCaption0.setText       (StringTable.getSlopeCaption());
        slopeIcon.setImageResource  (ResourceIds.Drawable2.therm);
        slopeCaption1.setText       (StringTable.getMinimumCaption());
        slopeCaption3.setText       (StringTable.getMaximumCaption());
        slopeCaption2.setText       (StringTable.getAverageCaption());

        timeCaption0.setText       (StringTable.getMaxTimeTitle());
        timeIcon.setImageResource   (ResourceIds.Drawable2.time);
        // Time shows the start in column 1 and the end in column 3.
        timeCaption1.setText       (StringTable.getStartCaption());
        timeCaption3.setText       (StringTable.getEndCaption());

        speedCaption0.setText       (StringTable.getSpeedLabel());
        speedIcon.setImageResource  (ResourceIds.Drawable2.gauge);
        speedCaption1.setText       (StringTable.getMinimumCaption());
        speedCaption3.setText       (StringTable.getMaximumCaption());
        speedCaption2.setText       (StringTable.getAverageCaption());

        excludeStopsCheckBox.setText(StringTable.getExcludeStopsCaption());

    }   // bindLabels

    // ----------------------------------------------------------------------
    private void updateContents()
    {
        // Logged unconditionally, so it appears on every 300 ms refresh.
        Log.v("TripInfoView", "updateContents");

        // With an analyzer every value is formatted; without one, the else branch writes "?"
        // placeholders.
        if (analyzer != null)
        {
            // TRUE if the altitude and grade trend icons are shown
            boolean moving  = !analyzer.isFinished() && analyzer.isMoving();

            // ----------------------------------------------------------------------

            UnitFormat.writeDistance(analyzer.getTotalDistance(),textBuffer);
            // Each UnitFormat write fills textBuffer, which is handed to its view before the next
            // write reuses it.
            distanceContent0.setText(textBuffer);

            // Ascent and descent use the altitude formatter rather than the distance one.
            UnitFormat.writeAltitude(analyzer.getAscent(),textBuffer);
            distanceContent1.setText(textBuffer);

            UnitFormat.writeAltitude(analyzer.getDescent(),textBuffer);
            distanceContent3.setText(textBuffer);

            // ----------------------------------------------------------------------

            float altitude        = analyzer.getAltitude();
            // The current altitude is compared with this average to choose the trend icon.
            float averageAltitude = analyzer.getAverageAltitude();

            // Once finished, the current altitude is kept INVISIBLE rather than GONE, so the row
            // keeps its width and does not shift between ticks.
            if (analyzer.isFinished())
            {
                altitudeContent0.setVisibility(View.INVISIBLE);
            }
            else
            {
                UnitFormat.writeAltitude(altitude,textBuffer);
                altitudeContent0.setText(textBuffer);
                altitudeContent0.setVisibility(View.VISIBLE);
            }

            // moving is false once finished or while not moving, and in either case the altitude
            // trend icon is removed.
            updateTrendIcon( altitudeMainIcon, altitude, averageAltitude, moving );

            UnitFormat.writeAltitude(analyzer.getMinAltitude(),textBuffer);
            altitudeContent1.setText(textBuffer);

            UnitFormat.writeAltitude(analyzer.getMaxAltitude(),textBuffer);
            altitudeContent3.setText(textBuffer);

            UnitFormat.writeAltitude(averageAltitude,textBuffer);
            altitudeContent2.setText(textBuffer);

            // ----------------------------------------------------------------------

            float grade           = analyzer.getGrade();
            float averageGrade    = analyzer.getAverageGrade();

            // Grade follows the altitude pattern: current value hidden once finished, percent
            // formatting, and the same trend rule.
            if (analyzer.isFinished())
            {
                slopeContent0.setVisibility(View.INVISIBLE);
            }
            else
            {
                UnitFormat.writePercent(grade,textBuffer);
                slopeContent0.setText(textBuffer);
                slopeContent0.setVisibility(View.VISIBLE);
            }

            updateTrendIcon( slopeMainIcon, grade, averageGrade, moving );

            UnitFormat.writePercent(analyzer.getMinGrade(),textBuffer);
            slopeContent1.setText(textBuffer);

            UnitFormat.writePercent(analyzer.getMaxGrade(),textBuffer);
            slopeContent3.setText(textBuffer);

            UnitFormat.writePercent(averageGrade,textBuffer);
            slopeContent2.setText(textBuffer);

            // ----------------------------------------------------------------------

            // update the "general" time indicator
            UnitFormat.writeDurationFloat((float)analyzer.getDuration(excludeStopsCheckBox.isChecked())/1000.0f,textBuffer);
            // The duration from getDuration, taken with the exclude-stops flag, is divided by 1000
            // before formatting, so 90500 reaches writeDurationFloat as 90.5.
            timeContent0.setText(textBuffer);

            // finished? - then show TWO lines
            if (analyzer.isFinished())
            {
                // A finished track shows its first and last fix as times of day in columns 1 and
                // 3.
                UnitFormat.writeTimeOfDay(analyzer.getFirstFixTime(),textBuffer);
                timeContent1.setText(textBuffer);

                UnitFormat.writeTimeOfDay(analyzer.getLastFixTime(),textBuffer);
                timeContent3.setText(textBuffer);

                timeDataRow.setVisibility(View.VISIBLE);

            }
            // NOT finished? - show ONE line with date and time
            else
            {
                // While recording, only the first fix is shown, with date and time, and column 3
                // is removed.
                UnitFormat.writeDateTime(analyzer.getFirstFixTime(),textBuffer);
                timeContent1.setText(textBuffer);
                timeDataRow.setVisibility(View.GONE);
            }

            // ----------------------------------------------------------------------

            float speed2          = analyzer.getCurrentSpeed();
            // Average speed honours the exclude-stops box, like the duration above.
            float averageSpeed    = analyzer.getAverageSpeed(excludeStopsCheckBox.isChecked());

            if (analyzer.isFinished())
            {
                // Hidden but kept in place, as for altitude and grade.
                speedContent0.setVisibility(View.INVISIBLE);
            }
            else
            {
                UnitFormat.writeSpeed(speed2,textBuffer);
                speedContent0.setText(textBuffer);
                speedContent0.setVisibility(View.VISIBLE);
            }

            // -------------------------------------------------------------------

            // show gauge trend ONLY IF NOT finished and:
            //      --- "Exclude Stops" not checked
            //      --- "Exclude Stops" is checked and we are moving
            {
                // When stops are excluded, the speed trend needs movement; otherwise it shows
                // whenever not finished. Inside the not-finished branch "moving" equals
                // isMoving(), so the nested test gives the same result.
                boolean gaugeMoving = false;

                // gaugeMoving stays false once finished, which removes the speed trend icon.
                if (!analyzer.isFinished())
                {
                	if (excludeStopsCheckBox.isChecked())
                	{
                	    if (analyzer.isMoving())
	                        gaugeMoving = moving;
                	}
	                else
	                    gaugeMoving = true;
                }

                // Example: average 20 and current 19.5 give 19.5 < 19.8, so the minus icon shows.
                updateTrendIcon( speedMainIcon, speed2, averageSpeed, gaugeMoving );
            }

            // ----------------------------------------------------------------------

            UnitFormat.writeSpeed(analyzer.getMinSpeed(),textBuffer);
            // Minimum and maximum speed are read without the exclude-stops flag.
            speedContent1.setText(textBuffer);

            UnitFormat.writeSpeed(analyzer.getMaxSpeed(),textBuffer);
            speedContent3.setText(textBuffer);

            UnitFormat.writeSpeed(averageSpeed,textBuffer);
            speedContent2.setText(textBuffer);

        }   // if
        else
        {
            // Without an analyzer every value field reads "?" and the three trend icons are
            // removed.
            distanceContent0.setText("?");
            distanceContent1.setText("?");
            distanceContent3.setText("?");

            altitudeContent0.setText("?");
            // There is no current value to compare, so the trend icon is removed.
            altitudeMainIcon.setVisibility(View.GONE);
            altitudeContent1.setText("?");
            altitudeContent3.setText("?");
            altitudeContent2.setText("?");

            slopeContent0.setText("?");
            slopeMainIcon.setVisibility(View.GONE);
            slopeContent1.setText("?");
            slopeContent3.setText("?");
            slopeContent2.setText("?");

            // Time column 3 also gets "?" whether or not it is currently visible.
            timeContent0.setText("?");
            timeContent1.setText("?");
            timeContent3.setText("?");

            speedContent0.setText("?");
            speedMainIcon.setVisibility(View.GONE);
            speedContent1.setText("?");
            speedContent3.setText("?");
            speedContent2.setText("?");
        }

        // force a screen update
        requestLayout();

    }   // updateContents

    // ----------------------------------------------------------------------
    /**
     * Stop updating the data fields.
     */
    public void pause()
    {
        // Stops the 300 ms ticks; values stay as last drawn until resume.
        updateHandler.pause();

    }   // pause

    // ----------------------------------------------------------------------
    /**
     * Resume updating the data fields.
     */
    public void resume()
    {
        // Refreshes right away and, while the analyzer is unfinished, keeps ticking.
        updateHandler.resume();

    }   // resume

    // ----------------------------------------------------------------------
    /**
     * Inject an analyzer (used to retrieve altitude and speed).
     *
     * @param analyzer - the track, null if no track available
     */
    public void setAnalyzer( TrackStatistics analyzer)
    {
        // A null analyzer is accepted and makes the view show "?" placeholders. resume() both
        // redraws now and restarts periodic updates if the new analyzer is not finished.
        this.analyzer = analyzer;

	    // Logs whether the analyzer was cleared or set.
	    Log.v("TripInfoView", analyzer==null?"deleting analyzer":"setting analyzer");

        resume();

    }   // setAnalyzer

    // ----------------------------------------------------------------------

}   // TripInfoView
