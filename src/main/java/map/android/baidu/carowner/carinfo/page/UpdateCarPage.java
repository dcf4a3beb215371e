/*
 * Edits a single plate, split into a province prefix label and a text field for the rest. The page
 * is in add mode when no "index" argument was passed and in edit mode otherwise. When logged in,
 * edit mode fetches the car list and keeps the car at that index in carInfo, which update and
 * delete then need for its sid. A guest reads and writes the plate in CarPreferences only. A
 * server update or delete that succeeds goes back with "isUpdate" true so the list page reloads.
 */
package map.android.baidu.carowner.carinfo.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import map.android.baidu.carowner.AccountManager2;
import map.android.baidu.carowner.util.CarPreferences;
import map.android.baidu.carowner.util.CarUtils;
import map.android.baidu.carowner.carinfo.data.CarInfoCallback;
import map.android.baidu.carowner.carinfo.data.CarInfoManager;
import map.android.baidu.carowner.carinfo.model.CarInfo;
import map.android.baidu.carowner.widget.ProvincePrefixDialog;
import map.android.baidu.carowners.R;

public class UpdateCarPage extends ComBasePage {
    private View rootView;
    private ImageView backButton;
    private TextView deleteButton;
    private TextView provinceText;
    private EditText plateEdit;
    private Button saveButton;
    private ViewGroup rootContainer;

    /**
     * True when no "index" argument came in; in this mode the fetched list is ignored, updateCar
     * sends no sid, and a successful update also saves the plate locally.
     */
    private boolean isAddMode;
    /**
     * Position within the server car list fetched in loadCarInfo; only used in edit mode.
     */
    private int carIndex;
    /**
     * Stays null until selectCarByIndex finds the car at carIndex; edit-mode updateCar and
     * deleteCar stop with a failure toast while it is null.
     */
    private CarInfo carInfo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        // containsKey separates a missing index from index 0, since getInt also returns 0 for a
        // missing key.
        if (arguments != null && arguments.containsKey("index")) { // 编辑已有车辆
            carIndex = arguments.getInt("index");
            isAddMode = false;
        } else { // 添加爱车
            isAddMode = true;
        }
    }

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

        initViews();
        bindListeners();

        // Guests have no server car to delete, so the button is hidden and the plate is read from
        // the same CarPreferences key that CarListPage writes.
        if (AccountManager2.getInstance().isLogin()) { // 登录态
            loadCarInfo();
        } else { // 游客态
            deleteButton.setVisibility(View.GONE); // 隐藏删除按钮
            String plate = CarPreferences.getInstance().getString("plate"); // 游客态默认车牌, 放在CarPreference里面
            fillPlate(plate);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        rootContainer = (ViewGroup) rootView.findViewById(R.id.rootContainer);  // 根布局
        backButton = (ImageView) rootView.findViewById(R.id.btnBack); // 返回按钮
        deleteButton = (TextView) rootView.findViewById(R.id.btnDelete); // 删除按钮
        provinceText = (TextView) rootView.findViewById(R.id.tvProvince); // 车牌省份简称
        plateEdit = (EditText) rootView.findViewById(R.id.plateEdit); // 车牌后几位
        saveButton = (Button) rootView.findViewById(R.id.btnSave); // 保存按钮
    }

    /**
     * 绑定UI控件事件
     */
    private void bindListeners() {
        // 根布局, 拦截点击事件
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        // 删除按钮
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                showDeleteConfirm();
            }
        });

        // 省市代表按钮
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePicker();
            }
        });

        // 用户输入车牌后几位, 自动大写
        plateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filterPlateInput runs first, then the text is upper-cased with the default
                // locale and trimmed; e.g. after filtering, "ab1" becomes "AB1".
                String input = CarUtils.filterPlateInput(s);
                String result = input.toUpperCase(Locale.getDefault()).trim();
                // setText fires this watcher again; on that second call the text is already in
                // final form, so the equality check skips it and stops an endless loop.
                if (!s.toString().equals(result)) {
                    plateEdit.setText(result);
                    // The cursor is moved to the end after the programmatic setText so typing
                    // continues after the last character.
                    plateEdit.setSelection(result.length()); // 设置光标在最后
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 保存按钮
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                validateAndSave(); // 检查车牌号格式
            }
        });
    }

    /**
     * 拉取服务器爱车列表, 回显当前车辆
     */
    private void loadCarInfo() {
        showLoading();
        // 拉取服务器爱车列表
        CarInfoManager.getInstance().requestCarList(new CarInfoCallback() {
            @Override
            public void onSuccess(int errorNo, MessageMicro data) {
                // In add mode the reply is ignored; a failed fetch leaves carInfo null, so a later
                // edit-mode save or a delete shows a failure toast.
                hideLoading();
                CarPlatform carList = (CarPlatform)data;
                if (!isAddMode) {
                    selectCarByIndex(carIndex, carList);
                }
            }

            @Override
            public void onFailure(int errorNo) {
                hideLoading();
            }
        });
    }

    /**
     * 根据传进的Index, 保存爱车信息
     * @param pos 爱车下标
     * @param carData 爱车列表
     */
    private void selectCarByIndex(int pos, CarPlatform carData) {
        // The loop only acts at i == pos; a pos outside the list or a null carData leaves carInfo
        // null.
        for (int i = 0; carData != null && i < carData.getCarsList().size(); i++) {
            if (i != pos) {
                continue;
            }
            CarPlatform.Cars car = carData.getCars(i);
            carInfo = new CarInfo(); // 创建实体类
            if (car.getTag() == 1) {
                carInfo.setNavigationCar(true); // 设置当前车辆为导航车辆
            } else if (car.getCarDefault() == 1) {
                carInfo.setNavigationCar(true); // 默认车辆也标记为导航车辆
            } else {
                carInfo.setNavigationCar(false);
            }
            carInfo.setSid(car.getSid()); // 爱车的唯一标识
            carInfo.setCarIcon(car.getCarIcon()); // 车辆图标
            carInfo.setPlate(car.getPlate()); // 车牌
            carInfo.setBrand(car.getBrand()); // 品牌
            // Set from carDefault independently of the branch above, so a car with carDefault 1
            // ends up with both flags set.
            carInfo.setDefaultCar(car.getCarDefault() == 1); // 是否默认车辆
            // The guid is kept for deleteCar, which sends it and uses a random UUID only when it
            // is empty.
            carInfo.setGuid(car.getGuid()); // 车辆guid
            fillPlate(carInfo.getPlate()); // 回显车牌
            break;
        }
    }

    /**
     * 车牌回显
     * @param plate 车牌
     */
    private void fillPlate(String plate) {
        // An empty or null plate, such as a guest with nothing saved, leaves both fields as they
        // are in the layout.
        if (TextUtils.isEmpty(plate)) {
            return;
        }
        // Example: the 7-character "A123456" gives province "A" and field "123456"; an 8-character
        // plate puts 7 characters in the field, and any other length sets only the province.
        String province = plate.substring(0, 1); // 车牌前一位
        provinceText.setText(province);
        if (plate.length() == 7) { // 如果是7位车牌
            plateEdit.setText(plate.substring(1, 7));
        } else if (plate.length() == 8) { // 如果是8位车牌
            plateEdit.setText(plate.substring(1, 8));
        }
    }

    /**
     * 检查车牌格式是否规范
     * @return true为车牌规范
     */
    private boolean validateAndSave() {
        boolean validate = false;
        String postfix = plateEdit.getText().toString(); // 车牌后几位
        String plate = provinceText.getText().toString() + postfix; // 拼接车牌
        // The postfix must have at least 6 characters and the joined plate must pass
        // CarUtils.isValidPlate; e.g. a 5-character postfix is rejected before isValidPlate is
        // even called.
        if (TextUtils.isEmpty(postfix) || (postfix.length() < 6) || !CarUtils.isValidPlate(plate)) { // 车牌不符合格式
            MToast.show("请规范填写车牌号并确保位数正确~");
        } else { // 车牌符合格式
            validate = true;
            saveCar(); // 保存车牌
        }

        // The only caller ignores this result; the save itself already happened inside this
        // method.
        return validate;
    }

    /**
     * 保存车辆
     */
    private void saveCar() {
        // Login decides the path: a server update that goes back with "isUpdate" true, or a local
        // save followed by a plain goBack with no result bundle.
        if (AccountManager2.getInstance().isLogin()) { // 登录态
            updateCar(); // 更新车辆
        } else { // 游客态
            saveCarLocally(); // 游客态下, 只需要将车牌保存在SP中
            MToast.show("更新成功");
            goBack();
        }
    }

    /**
     * 游客态下, 只需要将车牌保存在SP中
     */
    private void saveCarLocally() {
        String plate = provinceText.getText().toString() + plateEdit.getText().toString(); // 拼接车牌
        // Only 8-character plates are checked at indexes 2 and 7; e.g. "AB12345D" stores carType
        // 1, while every 7-character plate stores 0.
        if (plate.length() == 8 && (plate.charAt(2) == 'D' || plate.charAt(7) == 'D')) {
            CarPreferences.getInstance().putInt("carType", 1); // 特殊车牌
        } else {
            CarPreferences.getInstance().putInt("carType", 0);
        }
        CarPreferences.getInstance().putString("plate", plate); // 车牌
        // Set on every local save, including the add-mode call made after a successful server
        // update.
        CarPreferences.getInstance().putBoolean("isNeedSynchronized", true); // 标记车牌需要同步
    }

    /**
     * 登录态下, 更新车辆
     */
    private void updateCar() {
        // Edit mode needs the server sid from carInfo; add mode may go on with carInfo null and
        // sends no sid.
        if (!isAddMode && carInfo == null) {
            MToast.show("更新失败");
            return;
        }
        showLoading();

        // 封装参数
        HashMap<String, String> updateCarInfoParam = new HashMap<String, String>();
        String plate = provinceText.getText().toString() + plateEdit.getText().toString(); // 拼接车牌
        updateCarInfoParam.put("plate", plate);
        // In edit mode carInfo has been filled by selectCarByIndex from the server list.
        if (carInfo != null) {
            updateCarInfoParam.put("sid", carInfo.getSid());
        }
        updateCarInfoParam.put("bduss", AccountManager2.getInstance().getBduss());

        // 调用更新车辆接口
        CarInfoManager.getInstance().updateCar(updateCarInfoParam, new CarInfoCallback() {
            @Override
            public void onSuccess(int errorNo, MessageMicro data) {
                hideLoading();
                MToast.show("更新成功");

                // Add mode also writes the new plate and carType to CarPreferences; edit mode
                // leaves the stored plate unchanged.
                if (isAddMode) { // 添加模式下, 同时保存到CarPreferences里面
                    saveCarLocally();
                }

                Bundle result = new Bundle();
                // CarListPage reads this key in onBackFromOtherPage and reloads its list when its
                // view is next created.
                result.putBoolean("isUpdate", true); // 返回车辆列表并刷新
                goBack(result);
            }

            @Override
            public void onFailure(int errorNo) {
                hideLoading();
                MToast.show("更新失败，statusCode = " + errorNo);
            }
        });
    }

    /**
     * 删除车牌
     */
    private void deleteCar() {
        if (carInfo == null) {
            MToast.show("删除失败");
            return;
        }
        showLoading();

        // 封装参数
        HashMap<String, String> deleteCarInfoParam = new HashMap<String, String>();
        deleteCarInfoParam.put("sid", carInfo.getSid());
        // An empty guid, e.g. when the fetched car had none, is replaced with a fresh random UUID
        // so the request always carries a guid.
        if (TextUtils.isEmpty(carInfo.getGuid())) {
            deleteCarInfoParam.put("guid", UUID.randomUUID().toString());
        } else {
            deleteCarInfoParam.put("guid", carInfo.getGuid());
        }
        deleteCarInfoParam.put("bduss", AccountManager2.getInstance().getBduss());

        // 调用删除接口
        CarInfoManager.getInstance().deleteCar(deleteCarInfoParam, new CarInfoCallback() {
            @Override
            public void onSuccess(int errorNo, MessageMicro data) {
                MToast.show("删除成功");
                hideLoading();
                Bundle result = new Bundle();
                result.putBoolean("isUpdate", true);
                goBack(result);
            }

            @Override
            public void onFailure(int errorNo) {
                MToast.show("删除失败，statusCode = " + errorNo);
                hideLoading();
            }
        });
    }

    private void showDeleteConfirm() {
        Context context = AccountManager2.getInstance().getCurrentActivity();
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(context);
        builder.setMessage("是否确定删除？");
        builder.setMessageGravity(Gravity.CENTER);
        // A null listener lets the cancel button simply close the dialog without deleting.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCar();
            }
        });
        builder.show();
    }

    /**
     * 省市代表按钮被点击, 弹出dialog
     */
    private void showProvincePicker() {
        // The chosen prefix only changes the label; it is joined with the field text when
        // validating and saving.
        ProvincePrefixDialog dialog = new ProvincePrefixDialog(getActivity());
        dialog.setPrefixClickListener(new ProvincePrefixDialog.ProvinceSelectListener() {
            @Override
            public void onProvinceSelected(String province) {
                provinceText.setText(province);
            }
        });
        dialog.show();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        AccountManager2.getInstance().showLoading();
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        AccountManager2.getInstance().hideLoading();
    }

    /**
     * 关闭页面
     */
    @Override
    public boolean onBackPressed() {
        // closePage also hides the keyboard before leaving; returning true marks the back press as
        // handled.
        closePage();
        return true;
    }

    private void closePage() {
        hideKeyboard();
        goBack();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        try {
            Activity activity = AccountManager2.getInstance().getCurrentActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both the service and a focused view are needed, since the window token comes from
            // the focused view; with no focus nothing is hidden.
            if (inputMethodManager != null && activity.getCurrentFocus() != null) {
                IBinder binder = activity.getCurrentFocus().getWindowToken();
                if (binder != null) {
                    inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null current activity, is printed and swallowed so
            // callers still go on to goBack or the dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
