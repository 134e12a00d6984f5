/*
 * Fills a list view with rows of four text fields (NUMBER, NAME, TITLE, DATE) taken from a list of
 * maps, and keeps a separate list of checked row positions that can be reported or deleted
 * together. The constructor stores the caller's list in both mData and values, not a copy. getView
 * reads rows through mData, while counting, lookup and removal go through values, and removals
 * change the caller's data too. Check state enters only through onCheckedChanged and is read by
 * getCheckedItemString and removeCheckedItem; removeCheckedItem then clears it and refreshes the
 * view.
 */
package tg.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tg.SmartRainAlarm.R;

public class Text4_Adapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
    List< ? extends Map<String, ?>> mData;        // 데이터 리스트
    ArrayList<String> mCheckList;                 // 체크한 항목인덱스
    LayoutInflater mInflater;                  // 레이아웃 인플레이터

    List<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
	String mPosition;
	Context mContext;  
    
    // Context 정보가 있어야 시스템서비스에 접근 가능
    // 리스트 뷰의 데이터를 설정
    public Text4_Adapter(Context context, List<HashMap<String, String>> values)
    {
        mContext = context;
        mData = values;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCheckList = new ArrayList<String>();
        this.values = values;
    }

    // 뷰에 레이아웃을 설정하고 보여줌
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ViewHolder holder;
    	
    	mPosition = String.valueOf(position);
		
		// Only a newly inflated row has its TextViews looked up; the holder is stored in the
		// view's tag so that a recycled row can reuse them directly.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_4txt, null);
			holder.text4_tv_number = (TextView) convertView.findViewById(R.id.text4_tv_number);
			holder.text4_tv_name = (TextView) convertView.findViewById(R.id.text4_tv_name);
			holder.text4_tv_title = (TextView) convertView.findViewById(R.id.text4_tv_title);
			holder.text4_tv_date = (TextView) convertView.findViewById(R.id.text4_tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        
		Map<String, ?> dataSet = mData.get(position);
		
    	// A missing key becomes an empty string instead of reaching toString on null, so a map
    	// without, say, DATE shows a blank field rather than throwing.
    	Object obj_number = dataSet.get("NUMBER");
    	String str_number = (obj_number == null) ? "": obj_number.toString();

    	Object obj_name = dataSet.get("NAME");
    	String str_name = (obj_name == null) ? "": obj_name.toString();
    	
    	Object obj_title = dataSet.get("TITLE");
    	String str_title = (obj_title == null) ? "": obj_title.toString();

    	Object obj_date = dataSet.get("DATE");
    	String str_date = (obj_date == null) ? "": obj_date.toString();
    	
		holder.text4_tv_number.setText(str_number);
		holder.text4_tv_name.setText(str_name);
		holder.text4_tv_title.setText(str_title);
		holder.text4_tv_date.setText(str_date);
        
		return convertView;
    }
    
    // 체크한 항목의 개수, 체크한 항목의 타이틀 및 서브타이틀 보여줌
    public String getCheckedItemString()
    {
        // Returns a header with the count, then one block per checked position in the order the
        // items were checked, read through ListData from that row's map; with nothing checked,
        // only the header is returned.
        int checkedCnt = mCheckList.size();
        StringBuilder sb = new StringBuilder();
        sb.append("==============================");
        sb.append("\nTotal Checked : " + checkedCnt);
        sb.append("\n==============================");

        for (int i = 0; i < checkedCnt; i++)
        {
            int checkedPosition = Integer.parseInt(mCheckList.get(i));
            ListData data = new ListData(mData.get(checkedPosition));
            sb.append("\nPosition : " + checkedPosition);
            sb.append("\nTitle : " + data.getTitle());
            sb.append("\nSubTitle : " + data.getSubtitle());
            sb.append("\nUrl : " + data.getUrl());
            sb.append("\n==============================");
        }
        return sb.toString();
    }

    /**
     * Positions are sorted numerically and then removed from the highest down, so each removal
     * leaves the lower indices still to be removed unchanged. With "9" and "10" checked, a string
     * sort would give "10","9", but this comparator gives 9,10, and the loop then removes index 10
     * before 9.
     */
    public void removeCheckedItem()
    {
        // 체크한 항목의 개수를 저장함
        int checkedCnt = mCheckList.size();
        // 위치값을 숫자로 비교
        Comparator<String> myComparator = new Comparator<String> () {
            @Override
            public int compare(String object1, String object2) {
                return Integer.parseInt(object1) - Integer.parseInt(object2);
            }
        };
        Collections.sort(mCheckList, myComparator);	// 오름차순 정렬
        for (int i = checkedCnt; i > 0; i--)
        {
            String item = mCheckList.get(i - 1);    // 위치값 읽어옴
            // parseInt gives an int, so remove(int) deletes by index; passing the String would
            // match no element of this list of maps.
            values.remove(Integer.parseInt(item));
        }
        // 모든 작업이 끝나면 모두 삭제함
        mCheckList.clear();
        notifyDataSetChanged();
    }

    // 항목의 개수를 리턴함
    public int getCount() {
    	return values.size();
    }

    // 항목을 리턴함
    public Object getItem(int position) {
        return values.get(position);
    }

    // 항목의 아이디를 리턴함, 별 의미 없음
    public long getItemId(int position) {
        return position;
    }

    // 체크박스의 체크상태를 확인하고 처리함
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The button's tag must be the row position as a String; any other tag type makes this
        // cast throw.
        String tag = (String) buttonView.getTag();
        if (isChecked == true)
        {
            if (mCheckList.contains(tag) == false)
            {
                mCheckList.add(tag);
            }            
        }
        else
        {
            mCheckList.remove(tag);
        }
    }
    
	class ViewHolder {
		TextView text4_tv_number;
		TextView text4_tv_name;
		TextView text4_tv_title;
		TextView text4_tv_date;
	}
}
