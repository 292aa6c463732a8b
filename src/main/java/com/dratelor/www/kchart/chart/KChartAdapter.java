/*
 * Keeps an in-memory list of KLineEntity candles for the chart library's adapter. addHeaderData
 * appends, updateData replaces and changeItem swaps one entry, and each of them then calls
 * notifyDataSetChanged.
 */
package com.dratelor.www.kchart.chart;

import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KChartAdapter extends BaseKChartAdapter {

    private List<KLineEntity> datas = new ArrayList<>();

    public List<KLineEntity> getDataList(){
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Date getDate(int position) {
        // Reads Date as year/month/day with an optional /hour/minute/second tail, so month text 3
        // becomes setMonth(2). Without a time part, the current clock time stays. Any exception,
        // such as a bad position or text with too few parts, prints the trace and returns null.
        try{
            String dataStr = datas.get(position).Date;
            String[] str = dataStr.split("/");
            if (str != null){
                Date date = new Date();
                // Setting day 1 first stops a current day of 31 from rolling a 30-day month over.
                date.setDate(1);
                date.setYear(Integer.parseInt(str[0])-1900);
                date.setMonth(Integer.parseInt(str[1])-1);
                date.setDate(Integer.parseInt(str[2]));
                if (str.length > 3){
                    date.setHours(Integer.parseInt(str[3]));
                    date.setMinutes(Integer.parseInt(str[4]));
                    date.setSeconds(Integer.parseInt(str[5]));
                }
                return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addHeaderData(List<KLineEntity> data) {
        // Null or empty input is ignored and triggers no redraw.
        if (data != null && !data.isEmpty()) {
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<KLineEntity> data) {
        if (data != null && !data.isEmpty()) {
            datas.clear();
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void changeItem(int position, KLineEntity data){
        datas.set(position, data);
        notifyDataSetChanged();
    }
}
