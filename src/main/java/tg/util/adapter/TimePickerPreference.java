/*
 * A dialog preference lets the user pick a time and stores it as an "H:MM" string in 24-hour form,
 * which getHour and getMinute parse back. onCreateDialogView starts a new picker at the persisted
 * time and records any change. On the positive button only, onClick rebuilds the 24-hour value
 * from a 12-hour hour plus an afternoon flag, persists it and copies it into SRANews.set_time.
 */
package tg.util.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import tg.SmartRainAlarm.SRANews;

public class TimePickerPreference extends DialogPreference {
    /**
     * Each part allows extra leading digits, so "7:05", "23:59" and "9:5" all match; every string
     * that onClick writes fits this pattern.
     */
    private static final String VALIDATION_EXPRESSION = "[0-2]*[0-9]:[0-5]*[0-9]";

    int m_hour;
    int m_min;
    String m_noon;
    boolean isChanged;
    int tmp_hour;
    int tmp_min;
    boolean tmp_noon;
    private String defaultValue;
    TimePicker tp;

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();        
    }
    
    private void initialize() {
        setPersistent(true);
    }

    /*
     *重写生成dialogview的method 
     */
	@Override
	protected View onCreateDialogView() {
		tp = new TimePicker(getContext());
		isChanged = false; // a cancelled dialog's change does not count
		
		m_hour = getHour();
		m_min = getMinute();
		
		
		// Both getters return -1 when no valid time is persisted or defaulted, and in that case
		// the picker keeps its own starting time.
		if(m_hour>=0 && m_min >= 0)
		{
			tp.setCurrentHour(m_hour);
			tp.setCurrentMinute(m_min);
		}

		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
				{

					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						isChanged = true;
						tmp_hour = hourOfDay;
						tmp_min = minute;
						
						if(tmp_hour>=0 && tmp_hour<12)
							tmp_noon = false;
						else
							tmp_noon = true;
						
					}
				});
		
		return tp;
	}
	
	/*
	 * 重写dialog的onClick事件,只有在选定了时间之后才会更新
	 */
	public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
        	// Reads the picker's time as the 12-hour value and the AM/PM text that the branches
        	// below expect; the picker's own child views differ between platform versions.
        	m_hour = tp.getCurrentHour() % 12;
        	m_min = tp.getCurrentMinute();
        	m_noon = (tp.getCurrentHour() >= 12) ? "오후" : "오전";
        	
            // Both branches add 12 back to the 12-hour value when the time is in the afternoon: a
            // picker at 21:07 gives m_hour 9, and the afternoon flag (tmp_noon here, m_noon below)
            // turns it into 21.
            if(isChanged)
            {
            	if(tmp_noon && (m_hour < 12))
            		m_hour += 12;
            	else if(!tmp_noon && (m_hour>=12))
            		m_hour -= 12;
            
            	isChanged = false;
            }
            else 
            {
            	if(m_noon.equals("오후"))  
            		m_hour += 12;
            	
            	if(m_hour >= 24)
				{
					m_hour -= 24;
					m_noon = "오전";
				}
            }
            
            // Only the minutes get a leading zero, so 7:05 is stored as "7:05" and 21:30 as
            // "21:30".
            if(m_min < 10)
            {
            	persistString(m_hour + ":0" + m_min);
            	SRANews.set_time = m_hour + ":0" + m_min;
            }
            else
            {
            	persistString(m_hour + ":" + m_min);
            	SRANews.set_time = m_hour + ":" + m_min;
            }

        }
        
     }
	 
    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);

        if (!(defaultValue instanceof String)) return;

        if (((String)defaultValue).matches(VALIDATION_EXPRESSION)) {
            this.defaultValue = (String)defaultValue;
        }
    }

    public int getHour() {
        // Falls back to a default only if setDefaultValue accepted one; "7:05" gives hour 7 here
        // and minute 5 in getMinute, because Integer.valueOf drops the leading zero.
        String time = getPersistedString(defaultValue);
        if ((time == null) || (!time.matches(VALIDATION_EXPRESSION))) return -1;
        else return Integer.valueOf(time.split(":")[0]);
    }

    public int getMinute() {
        String time = getPersistedString(defaultValue);
        if ((time == null) || (!time.matches(VALIDATION_EXPRESSION))) return -1;
        else return Integer.valueOf(time.split(":")[1]);
    } 
    
    
}
