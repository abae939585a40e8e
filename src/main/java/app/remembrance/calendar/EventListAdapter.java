/*
 * RecyclerView adapter that shows RememberEvent rows. Each row shows the title with a fixed
 * suffix, the stored date, and the number of whole days between that event's solar date and now.
 * onCreateViewHolder builds EventViewHolder instances, and onBindViewHolder fills them in from the
 * events list.
 */
package app.remembrance.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.remembrance.model.RememberEvent;

import com.raldator.remembrance.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder. Callers fill or replace it.
     */
    public List<RememberEvent> events = new ArrayList<>();
    public Context context;

    public EventListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EventViewHolder.
        EventViewHolder viewHolder = (EventViewHolder) holder;
        RememberEvent event = events.get(position);

        viewHolder.titleView.setText(event.getTitle() + "已经");
        if (event.isLunar()) {
            // Lunar events show their stored lunar text unchanged.
            viewHolder.timeView.setText(event.getLunarDate());
        } else {
            String solarDate = event.getSolarDate();
            // "2023年5月7日" becomes "2023-5-7" and splits into three numbers. The next line pads
            // them to "2023-05-07". A solar date in any other shape makes parseInt or the array
            // access throw.
            solarDate = solarDate.replace("年", "-").replace("月", "-").replace("日", "");
            String[] split = solarDate.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);

            viewHolder.timeView.setText(year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + ""));
        }

        // The count always comes from the solar date, even for lunar events.
        viewHolder.countdownView.setText(getSolarCountDownDays(event.getSolarDate()) + "");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remembrance_day_event, parent, false));
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView countdownView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            countdownView = itemView.findViewById(R.id.tv_countdown);
        }
    }

    /**
     * Rebuilds the date as "2023.05.07" from its 年/月/日 parts and parses it at local midnight. It
     * then subtracts that from the current time in milliseconds. Integer division truncates toward
     * zero, so now = 9 May 15:00 against 7 May gives 2, and any time later on the event day itself
     * gives 0.
     */
    public int getSolarCountDownDays(String solarDate) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
        // yyyy.MM.dd built from the 年/月/日 parts
        String dottedDate = DateStringUtils.extractDatePart(solarDate, 0) + "." + DateStringUtils.extractDatePart(solarDate, 1) + "." + DateStringUtils.extractDatePart(solarDate, 2);
        Date solarTime = null;
        Date nowTime = new Date(System.currentTimeMillis());

        try {
            solarTime=sdf.parse(dottedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // closeDate 代表指定日期；beginDate 代表当前日期
        Calendar closeDate = Calendar.getInstance();
        closeDate.setTime(solarTime);
        // A date-only parse already lands on midnight, so zeroing these fields keeps the start of
        // that day.
        closeDate.set(Calendar.HOUR, 0);
        closeDate.set(Calendar.MINUTE, 0);
        closeDate.set(Calendar.SECOND, 0);
        closeDate.set(Calendar.MILLISECOND,0);
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTime(nowTime);
        // Only milliseconds are cleared on the current time, so the hours since midnight count
        // toward the difference before truncation.
        beginDate.set(Calendar.MILLISECOND,0);
        return (int)((beginDate.getTime().getTime()-closeDate.getTime().getTime())/1000/3600/24);
    }
}
