/*
 * Shows city names sorted by pinyin, with a one-letter header row before each run of cities that
 * share a first letter, and supports keyword filtering. The constructor converts each name to
 * pinyin once, then sorts, builds the letter index and builds the display list, in that order
 * because the sort and both builders read the pinyin map. items mixes Character headers and String
 * cities, and an entry's type decides its view type, holder and binding. filter rebuilds the
 * visible list from the unfiltered copy.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    /**
     * Unfiltered copy of the input; filter always searches this, never the current cityList.
     */
    private List<String> cityListFull;
    private Context context;
    private OnCityClickListener listener;
    /**
     * First letter mapped to the index of its first city in cityList, not in items; it is built
     * only in the constructor, so filtering does not refresh it.
     */
    private Map<Character, Integer> indexMap;
    /**
     * City name mapped to its uppercase, tone-less pinyin, filled once from the full list, so
     * every name filter can return already has an entry.
     */
    private Map<String, String> pinyinMap;
    private OnCityClickListener onCityClickListener;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private List<Object> items = new ArrayList<>(); // 用于混合展示字母和城市
    private List<String> cityList; // 当前城市数据

    public CityAdapter(List<String> cityList, Context context, OnCityClickListener listener) {
        this.cityList = new ArrayList<>(cityList);
        this.cityListFull = new ArrayList<>(cityList);
        this.context = context;
        this.listener = listener;
        this.indexMap = new LinkedHashMap<>();
        this.pinyinMap = new LinkedHashMap<>();
        this.onCityClickListener = listener;
        buildPinyinMap();
        sortCityList(); // 排序城市列表
        buildIndex(); // 构建字母索引
        buildDisplayList(); // 构建展示列表（插入字母头）
    }

    // 构建展示列表：插入字母头，每个字母只插入一个
    private void buildDisplayList() {
        items.clear();
        Character lastHeader = null;
        for (String city : cityList) {
            String pinyin = pinyinMap.get(city);
            // Cities whose pinyin is missing, empty or starts with a non-letter go under '#'.
            char histIndex = '#';
            if (pinyin != null && !pinyin.isEmpty()) {
                char first = pinyin.charAt(0);
                histIndex = Character.isLetter(first) ? first : '#';
            }
            // Because cityList is sorted, cities that share a first letter sit next to each other,
            // and a header is added only when the letter changes: pinyin "AX", "AY", "BZ" yields
            // A, city, city, B, city.
            if (lastHeader == null || histIndex != (char) lastHeader) {
                items.add(histIndex);
                lastHeader = histIndex;
            }
            items.add(city);
        }
    }


    private void buildIndex() {
        indexMap.clear();
        char lastLetter = 0;
        for (int i = 0; i < cityList.size(); i++) {
            String city = cityList.get(i);
            String pinyin = pinyinMap.get(city);

            // Unlike buildDisplayList, cities without pinyin are skipped here rather than filed
            // under '#'.
            if (pinyin == null || pinyin.isEmpty()) continue;

            char first = pinyin.charAt(0);
            if (!Character.isLetter(first)) {
                first = '#'; // 非字母作为 #
            }

            // containsKey keeps the first index when a letter turns up again later; lastLetter
            // alone would skip only repeats that follow each other.
            if (first != lastLetter && !indexMap.containsKey(first)) {
                indexMap.put(first, i);  // 只存储该字母首次出现的位置
                lastLetter = first;
            }
        }
    }


    private void buildPinyinMap() {
        pinyinMap.clear();
        for (String city : cityList) {
            String pinyin = getPinyin(city);
            pinyinMap.put(city, pinyin);
        }
    }

    // 获取城市拼音（去掉数字音调）
    private String getPinyin(String city) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : city.toCharArray()) {
            // Characters with no pinyin reading are kept as they are; for characters with several
            // readings only the first is used, and tone digits are stripped, so a reading "bei3"
            // becomes "bei".
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyinArray != null && pinyinArray.length > 0) {
                pinyin.append(pinyinArray[0].replaceAll("\\d", ""));
            } else {
                pinyin.append(c);
            }
        }
        // Uppercasing makes the first character match the uppercase header letters.
        return pinyin.toString().toUpperCase();
    }


    private void sortCityList() {
        // Compares the pinyin as plain Strings, so in uppercase ASCII, digits sort before letters;
        // a missing pinyin counts as empty and sorts first.
        Collections.sort(cityList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String pinyin1 = pinyinMap.get(o1);
                String pinyin2 = pinyinMap.get(o2);
                if (pinyin1 == null) pinyin1 = "";
                if (pinyin2 == null) pinyin2 = "";
                return pinyin1.compareTo(pinyin2);
            }
        });
    }

    public void filter(String keyword) {
        List<String> filteredList = new ArrayList<>();
        if (keyword.isEmpty()) {
            filteredList.addAll(cityListFull);
        } else {
            for (String city : cityListFull) {
                String pinyin = pinyinMap.get(city);
                // The match ignores case and checks both the name and its pinyin, so "bei" matches
                // a city whose pinyin is "BEIJING".
                if (city.toLowerCase().contains(keyword.toLowerCase())
                        || (pinyin != null && pinyin.toLowerCase().contains(keyword.toLowerCase()))) {
                    filteredList.add(city);
                }
            }
        }
        cityList = filteredList;
        // Only the sort and the display list are redone here; the letter index is left as it was.
        sortCityList(); // 排序过滤后的结果
        buildDisplayList();
        notifyDataSetChanged();

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return item instanceof Character ? ITEM_TYPE_HEADER : ITEM_TYPE_NORMAL;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView cityName;
        public ViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnCityClickListener{
        void onCityClick(String city);
    }

    /**
     * Extends ViewHolder so that onCreateViewHolder can return either kind; the base constructor's
     * text1 lookup runs for it too.
     */
    public static class HeaderViewHolder  extends ViewHolder{

        TextView tvHeader;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    public static class CityViewHolder extends ViewHolder {
        TextView tvCity;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_city_header, parent, false));
        } else {
            return new CityViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_city, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder kind follows getItemViewType, so the cast holds as long as items and the view
        // type agree at each position.
        if (holder instanceof HeaderViewHolder) {
            Character letter = (Character) item;
            ((HeaderViewHolder) holder).tvHeader.setText(String.valueOf(letter));
        } else if (holder instanceof CityViewHolder) {
            String city = (String) item;
            ((CityViewHolder) holder).tvCity.setText(city);
            // Clicks go to the listener passed to the constructor, along with the bound city name.
            holder.itemView.setOnClickListener(v -> listener.onCityClick(city));
        }
    }



    // 获取某个字母头在展示列表中的位置
    public Integer getPositionForSection(char letter) {
        // Scans the display list; the letter must be uppercase or '#' to match, and -1 means there
        // is no such header, for example after filtering.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Character && (char) item == letter) return i;
        }
        return -1;
    }



    // 获取某个位置对应的字母
    public String getSectionForPosition(int position) {
        // position indexes the sorted, filtered cityList, not the display list with headers; an
        // out-of-range value gives "#".
        if (position < 0 || position >= cityList.size()) return "#";

        String city = cityList.get(position);
        String pinyin = pinyinMap.get(city);

        if (pinyin == null || pinyin.isEmpty()) return "#";

        char first = pinyin.charAt(0);
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase() : "#";
    }

}
