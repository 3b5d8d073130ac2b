/*
 * Lets the user pick a province, a city and, unless turned off, a district from three side-by-side
 * lists built from a bundled JSON tree. AddressManager reads the raw resource into AddressBean
 * items, and each bean keeps its own JSON node so the next level can be read from its "children"
 * array. Builder wires the three AddressAdapter lists so that a tap on one level refills the
 * levels below it through selectedAddress and updates the highlight. Builder then reports the full
 * choice to OnListener and closes itself after a short delay. The setProvince, setCity and setArea
 * methods preselect items by code without closing the dialog.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.utils.StringUtils;

/**
 *    desc   : 省市区选择
 */
public final class AddressDialog {

    /** 显示省市区地址 */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener, Runnable {

        /** 省 */
        private AddressBean mProvince = null;
        /** 市 */
        private AddressBean mCity = null;
        /** 区、县 */
        private AddressBean mArea = null;
        /** 是否忽略区、县的选择 */
        private boolean mIgnoreArea;

        private final TextView mTitleView;
        private final ImageView mCloseView;
        private final RecyclerView mProvinceView;
        private final RecyclerView mCityView;
        private final RecyclerView mAreaView;

        /**
         * Each level has its own adapter, but onItemClick tells the levels apart by the
         * RecyclerView that was tapped, so each adapter must stay attached to its own view.
         */
        private final AddressAdapter mProvinceAdapter;
        private final AddressAdapter mCityAdapter;
        private final AddressAdapter mAreaAdapter;

        private OnListener mListener;

        /**
         * The dialog takes half the screen height. The constructor loads and preselects the first
         * province and its first city before any setter can run.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);

            mTitleView = findViewById(R.id.tv_address_title);
            mCloseView = findViewById(R.id.iv_address_closer);
            mProvinceView = findViewById(R.id.rv_province_view);
            mCityView = findViewById(R.id.rv_city_view);
            mAreaView = findViewById(R.id.rv_area_view);

            mProvinceAdapter = new AddressAdapter(getContext());
            mProvinceAdapter.setOnItemClickListener(this);
            mProvinceView.setAdapter(mProvinceAdapter);

            mCityAdapter = new AddressAdapter(getContext());
            mCityAdapter.setOnItemClickListener(this);
            mCityView.setAdapter(mCityAdapter);

            mAreaAdapter = new AddressAdapter(getContext());
            mAreaAdapter.setOnItemClickListener(this);
            mAreaView.setAdapter(mAreaAdapter);

            setOnClickListener(mCloseView);

            // The initial chain follows index 0 at each level: first province, then its cities,
            // then the first city's districts. This needs a non-empty province list from the raw
            // JSON.
            List<AddressBean> provinceData = AddressManager.getProvinceList(getContext());
            List<AddressBean> cityData = AddressManager.getCityList(provinceData.get(0).getNext());
            List<AddressBean> areaData = AddressManager.getAreaList(cityData.get(0).getNext());

            mProvinceAdapter.addData(provinceData);
            mCityAdapter.addData(cityData);
            mAreaAdapter.addData(areaData);

            // These calls only highlight the defaults and reload the lower lists. mIgnoreArea is
            // still false here, so level 1 does not fire the listener or dismiss.
            selectedAddress(0, 0, false);
            selectedAddress(1, 0, false);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * 指定当前省级数据
         */
        public Builder setProvince(String code) {
            // An empty code is a no-op, and an unknown code leaves the current selection as it is.
            // A match is applied with isForce true, so the dialog stays open.
            if (StringUtils.isEmpty(code)) {
                return this;
            }

            List<AddressBean> data = mProvinceAdapter.getData();
            if (data == null || data.isEmpty()) {
                return this;
            }

            for (int i = 0; i < data.size(); i++) {
                if (code.equals(data.get(i).getCode())) {
                    selectedAddress(0, i, true);
                    return this;
                }
            }
            return this;
        }

        /**
         * 指定当前城市级数据
         */
        public Builder setCity(String code) {
            // The search only covers the city list currently loaded. Call setProvince first,
            // because selecting a province replaces this list and resets the city to its first
            // entry.
            if (StringUtils.isEmpty(code)) {
                return this;
            }

            List<AddressBean> data = mCityAdapter.getData();
            if (data == null || data.isEmpty()) {
                return this;
            }

            for (int i = 0; i < data.size(); i++) {
                if (code.equals(data.get(i).getCode())) {
                    selectedAddress(1, i, true);
                    return this;
                }
            }
            return this;
        }

        /**
         * 指定当前县级区域数据
         */
        public Builder setArea(String code) {
            // Calling this after setIgnoreArea always throws. Otherwise it searches only the
            // district list of the currently selected city.
            if (mIgnoreArea) {
                throw new IllegalStateException("县级区域的选择一直被忽视。无法选择指定的城市");
            }

            if (StringUtils.isEmpty(code)) {
                return this;
            }

            List<AddressBean> data = mAreaAdapter.getData();
            if (data == null || data.isEmpty()) {
                return this;
            }

            for (int i = 0; i < data.size(); i++) {
                if (code.equals(data.get(i).getCode())) {
                    selectedAddress(2, i, true);
                    return this;
                }
            }
            return this;
        }

        /**
         * 忽略区级区域的选择
         */
        public Builder setIgnoreArea() {
            // The flag is only read by later level-1 selections. Once set, choosing a city
            // completes the selection instead of loading districts.
            mIgnoreArea = true;
            mAreaView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
                return;
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (recyclerView == mProvinceView) {
                selectedAddress(0, position, false);
                return;
            }

            if (recyclerView == mCityView) {
                selectedAddress(1, position, false);
                return;
            }

            if (recyclerView == mAreaView) {
                selectedAddress(2, position, false);
                return;
            }
        }

        /**
         * Level is 0, 1 or 2, and index is a position in that level's current list. isForce marks
         * a programmatic selection, which fires the listener but skips the automatic dismiss. For
         * example, tapping province 3 loads its cities and selects city 0, then loads city 0's
         * districts. Nothing is reported until a district is tapped, or a city is tapped when
         * districts are ignored.
         */
        private void selectedAddress(int level, int index, boolean isForce) {
            switch (level) {
                case 0: {
                    // The selected bean is stored and pushed to the adapter, which redraws to
                    // highlight the item whose code matches.
                    mProvince = mProvinceAdapter.getItem(index);
                    mProvinceAdapter.setProvince(mProvince);

                    List<AddressBean> cityData = AddressManager.getCityList(mProvinceAdapter.getData().get(index).getNext());
                    mCityAdapter.setData(cityData);

                    // Changing the province always resets the city to the first entry of the new
                    // list.
                    mCity = mCityAdapter.getItem(0);
                    mCityAdapter.setCity(mCity);

                    // District beans are built here with getCityList, so each keeps its JSON node.
                    // In getAreaList the node is null.
                    List<AddressBean> areaData = AddressManager.getCityList(mCityAdapter.getData().get(0).getNext());
                    mAreaAdapter.setData(areaData);
                    break;
                }
                case 1: {
                    mCity = mCityAdapter.getItem(index);
                    mCityAdapter.setCity(mCity);

                    // 判断是否要忽略区级区域
                    if (mIgnoreArea) {
                        if (mListener != null) {
                            mListener.onSelected(getDialog(), mProvince, mCity, mArea);
                        }

                        if (!isForce) {
                            // 延迟关闭对话框
                            postDelayed(this::dismiss, 100);
                        }
                        return;
                    }

                    // Districts are looked up from the tapped city's node at the same index used
                    // for mCity.
                    List<AddressBean> areaData = AddressManager.getCityList(mCityAdapter.getData().get(index).getNext());
                    mAreaAdapter.setData(areaData);
                    break;
                }
                case 2:
                    // A district is the last level. Selecting it reports the province, city and
                    // district together.
                    mArea = mAreaAdapter.getItem(index);
                    mAreaAdapter.setArea(mArea);

                    if (mListener != null) {
                        mListener.onSelected(getDialog(), mProvince, mCity, mArea);
                    }

                    if (!isForce) {
                        // 延迟关闭对话框
                        postDelayed(this::dismiss, 300);
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * A single adapter class serves all three levels. Each instance only ever has its own level's
     * field set, through the matching setter, and that field drives the highlight.
     */
    private static final class AddressAdapter extends AppAdapter<AddressBean> {

        /** 选中的省份 */
        private AddressBean province;
        /** 选中的城市 */
        private AddressBean city;
        /** 选中的区域 */
        private AddressBean area;

        private AddressAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public AddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.address_picker_item);
                mTextView = findViewById(R.id.tv_address);
            }

            @Override
            public void onBindView(int position) {
                // The match is by code, not by object identity. A selected province gets a white
                // rounded background and a different text color, while a selected city or district
                // only changes its text color. The default background is transparent with the same
                // corner radius.
                AddressBean item = getItem(position);

                DrawableCreator.Builder builder = new DrawableCreator.Builder()
                        .setCornersRadius(getResources().getDimension(R.dimen.dp_3))
                        .setSolidColor(getColor(R.color.transparent));

                int textColor = getColor(R.color.common_text_color);
                if (province != null && item.getCode().equals(province.getCode())) {
                    builder.setSolidColor(getColor(R.color.white));
                    textColor = getColor(R.color.text_4_color);
                } else if (city != null && item.getCode().equals(city.getCode())) {
                    textColor = getColor(R.color.text_4_color);
                } else if (area != null && item.getCode().equals(area.getCode())) {
                    textColor = getColor(R.color.text_4_color);
                }
                mTextView.setBackground(builder.build());
                mTextView.setTextColor(textColor);

                mTextView.setText(item.getTitle());
            }
        }

        /**
         * The whole list is redrawn because both the old and the new highlighted rows must be
         * rebound.
         */
        public void setProvince(AddressBean province) {
            this.province = province;
            notifyDataSetChanged();
        }

        public void setCity(AddressBean city) {
            this.city = city;
            notifyDataSetChanged();
        }

        public void setArea(AddressBean area) {
            this.area = area;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one node of the address tree. next is the raw JSON object whose "children" array gives
     * the next level down; it is null for beans made by getAreaList.
     */
    public static final class AddressBean {

        /** 地区编号 */
        private final String code;

        /** 地区名称 */
        private final String title;

        /** 下级地区实体json对象 */
        private final JSONObject next;

        private AddressBean(String code, String title, JSONObject next) {
            this.code = code;
            this.title = title;
            this.next = next;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        private JSONObject getNext() {
            return next;
        }
    }

    private static final class AddressManager {

        /**
         * Returns null if the resource cannot be read or parsed, or if any entry lacks "title" or
         * "code". The error is reported to Bugly, not thrown.
         */
        private static List<AddressBean> getProvinceList(Context context) {
            try {
                JSONArray jsonArray = getProvinceJson(context);
                if (jsonArray == null) {
                    return null;
                }

                List<AddressBean> data = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    String cityName = itemObject.getString("title");
                    String cityCode = itemObject.getString("code");
                    data.add(new AddressBean(cityCode, cityName, itemObject));
                }
                return data;
            } catch (JSONException e) {
                CrashReport.postCatchedException(e);
            }
            return null;
        }

        /**
         * Reads the "children" array of the given node, and each bean keeps its child object so
         * deeper levels can be derived. A missing key or field is reported to Bugly and yields
         * null.
         */
        private static List<AddressBean> getCityList(JSONObject jsonObject) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("children");
                List<AddressBean> data = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String cityName = jsonArray.getJSONObject(i).getString("title");
                    String cityCode = jsonArray.getJSONObject(i).getString("code");
                    data.add(new AddressBean(cityCode, cityName, jsonArray.getJSONObject(i)));
                }
                return data;
            } catch (JSONException e) {
                CrashReport.postCatchedException(e);
            }
            return null;
        }

        /**
         * Produces leaf beans with no child node, so they cannot be expanded further.
         */
        private static List<AddressBean> getAreaList(JSONObject jsonObject) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("children");
                List<AddressBean> data = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String areaName = jsonArray.getJSONObject(i).getString("title");
                    String areaCode = jsonArray.getJSONObject(i).getString("code");
                    data.add(new AddressBean(areaCode, areaName, null));
                }
                return data;
            } catch (JSONException e) {
                CrashReport.postCatchedException(e);
            }
            return null;
        }

        /**
         * Copies the raw resource into memory in 512-byte chunks and parses it as one JSON array.
         * The string is built with the platform default charset. Read or parse errors are reported
         * to Bugly and yield null.
         */
        private static JSONArray getProvinceJson(Context context) {
            try {
                InputStream is = context.getResources().openRawResource(R.raw.province);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[512];
                int len;
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.close();
                is.close();
                return new JSONArray(baos.toString());
            } catch (IOException | JSONException e) {
                CrashReport.postCatchedException(e);
            }
            return null;
        }
    }

    /**
     *    desc   : 省市区选择监听
     */
    public interface OnListener {

        /** 地址被选中 */
        void onSelected(BaseDialog dialog, AddressBean province, AddressBean city, AddressBean area);

        /** 取消选择 */
        default void onCancel(BaseDialog dialog) {}
    }
}
