package map.android.baidu.carowner.carinfo.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.widget.MToast;

import java.util.HashMap;
import java.util.Locale;

import map.android.baidu.carowner.AccountManager2;
import map.android.baidu.carowner.carinfo.data.CarInfoManager;
import map.android.baidu.carowner.nirvana.config.NirvanaScheduleProvider;
import map.android.baidu.carowner.util.CarPreferences;
import map.android.baidu.carowner.util.CarUtils;
import map.android.baidu.carowner.widget.ProvincePrefixDialog;
import map.android.baidu.carowners.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Adds a car by its plate: the province prefix is picked in ProvincePrefixDialog and the rest is
 * typed. The car joins the user's cars as the navigation car, so its plate is the one navigation
 * uses; the car list that opened this page reloads on return.
 */
public class AddCarPage extends ComBasePage {
    private View rootView;
    private TextView provinceText;
    private EditText plateEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if (AccountManager2.getInstance().isNightMode()) { // 夜间模式
                rootView = inflater.inflate(R.layout.page_update_car_night_mode, container, false);
            } else { // 日间模式
                rootView = inflater.inflate(R.layout.page_update_car, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinceText = (TextView) rootView.findViewById(R.id.tvProvince);
        plateEdit = (EditText) rootView.findViewById(R.id.plateEdit);
        // A new car has nothing to delete.
        rootView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
        rootView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePicker();
            }
        });
        plateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String result = CarUtils.filterPlateInput(s).toUpperCase(Locale.getDefault());
                if (!s.toString().equals(result)) {
                    plateEdit.setText(result);
                    plateEdit.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rootView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCar();
            }
        });
    }

    private void showProvincePicker() {
        ProvincePrefixDialog dialog = new ProvincePrefixDialog(getActivity());
        dialog.setPrefixClickListener(new ProvincePrefixDialog.ProvinceSelectListener() {
            @Override
            public void onProvinceSelected(String province) {
                provinceText.setText(province);
            }
        });
        dialog.show();
    }

    private void addCar() {
        final String plate = provinceText.getText().toString() + plateEdit.getText().toString();
        if (plateEdit.length() < 6 || !CarUtils.isValidPlate(plate)) {
            MToast.show("请规范填写车牌号并确保位数正确~");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", "1");
        params.put("plate", plate);
        params.put("bduss", AccountManager2.getInstance().getBduss());
        AccountManager2.getInstance().showLoading();
        CarInfoManager.getInstance().addCarInfo(params, new NirvanaJsonHttpResponseHandler(Module.CAR_OWNER,
                NirvanaScheduleProvider.getInstance().getScheduleConfig()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                AccountManager2.getInstance().hideLoading();
                // Same plate type rule as the plate editor: eight characters with a D is type 1.
                boolean special = plate.length() == 8 && (plate.charAt(2) == 'D' || plate.charAt(7) == 'D');
                CarPreferences.getInstance().putInt("carType", special ? 1 : 0);
                CarPreferences.getInstance().putString("plate", plate);
                MToast.show("添加成功");
                Bundle result = new Bundle();
                result.putBoolean("isUpdate", true);
                goBack(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                AccountManager2.getInstance().hideLoading();
                MToast.show(CarUtils.getErrorMessage(statusCode));
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }
}
