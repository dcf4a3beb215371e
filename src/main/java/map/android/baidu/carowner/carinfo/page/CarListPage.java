/*
 * Shows the user's cars in a list fetched from the server, with a footer row for adding a car, and
 * lets a tap on a row make that car the navigation car. loadCarList drives the data path. It
 * copies the server reply into carInfoList, which is shared with the adapter, writes the
 * navigation or default plate to CarPreferences, and enables or disables the footer's add button
 * by the car count. The view is built once and kept in rootView. onViewCreated wires views and
 * loads only on first entry. On return from another page it reloads only when that page handed
 * back "isUpdate" true.
 */
package map.android.baidu.carowner.carinfo.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.widget.MToast;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.android.baidu.carowner.AccountManager2;
import map.android.baidu.carowner.CarOwnerEntity;
import map.android.baidu.carowner.util.CarPreferences;
import map.android.baidu.carowner.util.CarUtils;
import map.android.baidu.carowner.util.DebugLog;
import map.android.baidu.carowner.carinfo.adapter.CarListAdapter;
import map.android.baidu.carowner.carinfo.data.CarInfoCallback;
import map.android.baidu.carowner.carinfo.data.CarInfoManager;
import map.android.baidu.carowner.carinfo.model.CarInfo;
import map.android.baidu.carowners.R;

public class CarListPage extends ComBasePage {
    private ImageView backButton;
    private TextView addCarText;
    private ListView carListView;
    private CarListAdapter adapter;
    private View footView;
    private LayoutInflater inflater;
    /**
     * Set by updateAddButton from the server car count; the footer click reads it to choose
     * between opening the add page and showing the limit toast.
     */
    private boolean canAddCar = true;
    /**
     * Upper bound on cars: with this many or more, the add row stops opening the add page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Taken from the "isUpdate" value a returning page puts in its bundle; onViewCreated reloads
     * the list only when it is true.
     */
    private boolean needRefresh = false;
    /**
     * The same list instance is handed to the adapter, so fillCarList clears and refills it in
     * place and then notifies the adapter, rather than replacing it.
     */
    private List<CarInfo> carInfoList = new ArrayList<CarInfo>();
    private View rootView; // 根View

    @Override
    public void onBackFromOtherPage(Bundle bundle) {
        super.onBackFromOtherPage(bundle);
        // The containsKey guard keeps the previous value when the returning page passed no result,
        // e.g. a plain goBack() from UpdateCarPage.
        if (bundle != null && bundle.containsKey("isUpdate")) {
            needRefresh = bundle.getBoolean("isUpdate");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is inflated once and reused, so returning to this page keeps the list, adapter
        // and listeners from the first visit; the day or night layout is fixed at that first
        // inflation.
        if (rootView == null) {
            if (AccountManager2.getInstance().isNightMode()) { // 夜间模式
                rootView = inflater.inflate(R.layout.page_car_list_night_mode, container, false);
            } else { // 日间模式
                rootView = inflater.inflate(R.layout.page_car_list, container, false);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On return the views and listeners already exist on the cached rootView, so only a reload
        // is needed; running initViews again would add a second footer to the same ListView.
        if (isNavigateBack()) {
            if (needRefresh) { // 需要刷新爱车列表
                loadCarList();
            }
        } else { // 首次进入我的爱车
            initViews();
            bindListeners();
            showLoading();
            loadCarList();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Bar
        backButton = (ImageView) rootView.findViewById(R.id.btnBack);

        // 爱车列表
        carListView = (ListView) rootView.findViewById(R.id.carListView);
        // The footer is added before setAdapter and sits after the last car row, at position
        // carInfoList.size().
        carListView.addFooterView(createFootView());

        adapter = new CarListAdapter(getTask(), inflater, carInfoList);
        carListView.setAdapter(adapter);
    }

    private View createFootView() {
        if (AccountManager2.getInstance().isNightMode()) { // 夜间模式
            // Inflated with no parent; the ListView supplies the footer's layout params when it is
            // added.
            footView = inflater.inflate(R.layout.layout_car_list_foot_view_night_mode, null);
        } else { // 日间模式
            footView = inflater.inflate(R.layout.layout_car_list_foot_view, null);
        }

        View addContainer = footView.findViewById(R.id.addContainer);
        addCarText = (TextView) footView.findViewById(R.id.tvAddCar);
        // Stays hidden until fillCarList runs after a successful reply, so the add row does not
        // show while loading.
        footView.setVisibility(View.GONE);

        addContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after a reply with 10 cars, updateAddButton set canAddCar false, so the
                // tap only shows the limit toast.
                if (canAddCar) {
                    openAddCarPage();
                } else {
                    MToast.show("已达车牌添加上限");
                }
            }
        });

        return footView;
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackPage();
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips the footer row, whose position equals carInfoList.size();
                // the footer handles its own clicks through addContainer.
                if (carInfoList != null && position < carInfoList.size()) {
                    CarInfo carInfo = carInfoList.get(position);
                    selectCar(carInfo);
                }
            }
        });
    }

    /**
     * 拉取服务器爱车列表，并更新View
     */
    private void loadCarList() {
        // 拉取
        CarInfoManager.getInstance().requestCarList(new CarInfoCallback() {
            @Override
            public void onSuccess(int errorNo, MessageMicro data) {
                // Loading is hidden first on success; on first entry it was shown in
                // onViewCreated, and after a row tap it was shown in selectCar.
                hideLoading();

                // A null reply skips filling, saving and the button update, but fillCarList still
                // makes the footer visible.
                CarPlatform carList = (CarPlatform) data;
                // 填充List
                fillCarList(carList);

                // 将默认车牌存入CarPreferences
                saveDefaultCar(carList);

                // 根据现在爱车数量刷新添加按钮
                if (carList != null) {
                    // The count comes from the same reply, so the button text and canAddCar match
                    // the rows just shown.
                    updateAddButton(carList.getCarsList().size());
                }
            }

            @Override
            public void onFailure(int errorNo) {
                MToast.show("获取用户车辆列表失败");
                hideLoading();
            }
        });
    }

    /**
     * 根据服务器数据填充爱车List
     */
    private void fillCarList(CarPlatform carData) {
        if (carData != null) {
            carInfoList.clear(); // 清空carInfoList
            // Reset before the loop so the flag reflects only the current reply; it turns true
            // only if some car has tag 1.
            adapter.setHasNavigationCar(false); // 导航爱车标识设置为false
            for (int i = 0; i < carData.getCarsList().size(); i++) {
                CarPlatform.Cars car = carData.getCars(i);
                CarInfo carInfo = new CarInfo(); // 创建实体CarInfo对象
                // Tag 1 is checked first, so a car with both tag 1 and carDefault 1 is marked as
                // navigation car only, not as default.
                if (car.getTag() == 1) {
                    carInfo.setNavigationCar(true); // 设置当前车辆为导航车辆
                    adapter.setHasNavigationCar(true); // 设置adapter中的导航爱车标识为true
                } else if (car.getCarDefault() == 1) {
                    carInfo.setDefaultCar(true); // 设置当前车辆为默认车辆
                } else {
                    carInfo.setNavigationCar(false);
                    carInfo.setDefaultCar(false);
                }
                carInfo.setSid(car.getSid()); // 爱车的唯一标识
                carInfo.setCarIcon(car.getCarIcon()); // 车辆图标
                carInfo.setPlate(car.getPlate()); // 车牌
                carInfo.setBrand(car.getBrand()); // 品牌
                carInfoList.add(carInfo); // 加入List集合
                DebugLog.debug("dev_user01", carInfo.toString());
            }
            // A single notify after the loop refreshes the list once for the whole reply.
            adapter.notifyDataSetChanged();
        }

        // 显示爱车列表的脚布局
        footView.setVisibility(View.VISIBLE);
    }

    /**
     * 将默认车牌存入CarPreferences
     */
    private void saveDefaultCar(CarPlatform carData) {
        if (carData != null) {
            CarPlatform.Cars defaultCar = null;
            CarPlatform.Cars isNavigationCar = null;
            for (int i = 0; i < carData.getCarsList().size(); i++) {
                CarPlatform.Cars car = carData.getCars(i);
                // The loop stops at the first tag 1 car, so defaultCar holds the last carDefault 1
                // car seen before it, or the last one in the whole list if none has tag 1.
                if (car.getTag() == 1) {
                    isNavigationCar = car;
                    break;
                }
                if (car.getCarDefault() == 1) {
                    defaultCar = car;
                }
            }

            // Priority is navigation car, then default car, else an empty plate with carType 0;
            // UpdateCarPage's guest path reads this "plate" key back.
            if (isNavigationCar != null) {
                CarPreferences.getInstance().putString("plate", isNavigationCar.getPlate()); // 默认车牌
                CarPreferences.getInstance().putInt("carType", isNavigationCar.getCarType()); // 车牌类型
            } else if (defaultCar != null) {
                CarPreferences.getInstance().putString("plate", defaultCar.getPlate());
                CarPreferences.getInstance().putInt("carType", defaultCar.getCarType());
            } else {
                CarPreferences.getInstance().putString("plate", "");
                CarPreferences.getInstance().putInt("carType", 0);
            }
        }
    }

    /**
     * @param info 爱车实体, 保存爱车的基本信息: 品牌, 车牌, 是否是默认车
     * @return Map<String, String> 根据服务器要求拼装条件
     */
    private HashMap<String, String> buildCarParams(CarInfo info) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends tag 1, the value fillCarList treats as marking the navigation car, together with
        // the tapped car's plate and sid.
        params.put("tag", "1");
        params.put("plate", info.getPlate());
        params.put("sid", info.getSid());
        params.put("bduss", AccountManager2.getInstance().getBduss());

        return params;
    }

    /**
     * 刷新导航时使用的车辆
     * @param info 爱车实体, 保存爱车的基本信息: 品牌, 车牌, 是否是默认车
     */
    private void selectCar(CarInfo info) {
        // Loading stays up until the update reply; success then starts loadCarList, which
        // refreshes the rows, the saved plate and the add button.
        showLoading();
        HashMap<String, String> carParams = buildCarParams(info);
        // 刷新车辆状态
        CarInfoManager.getInstance().updateCar(carParams, new CarInfoCallback() {

            @Override
            public void onSuccess(int errorNo, MessageMicro data) {
                // loadCarList only starts the request here, so the indicator is hidden before the
                // new list arrives; that request's own callback hides it again.
                loadCarList(); // 操作成功后, 重新拉一遍服务器
                hideLoading();
            }

            @Override
            public void onFailure(int errorNo) {
                hideLoading();
                MToast.show(CarUtils.getErrorMessage(errorNo));
            }
        });
    }

    /**
     * 动态改变添加按钮
     * @param size 根据服务器返回的数组长度
     */
    private void updateAddButton(int size) {
        // Examples: 0 cars shows the longer prompt, 9 cars keeps adding enabled, 10 or more
        // disables it; the text is the same for the last two cases.
        if (size <= 0) {
            canAddCar = true;
            addCarText.setText("添加爱车，限行违章早知道");
        } else if (size < PAGE_SIZE) {
            canAddCar = true;
            addCarText.setText("添加车辆");
        } else {
            canAddCar = false;
            addCarText.setText("添加车辆");
        }
    }

    /**
     * 打开添加车辆界面
     */
    private void openAddCarPage() {
        Bundle bundle = new Bundle();
        CarOwnerEntity.navigateTo(CarOwnerEntity.comId, AddCarPage.class.getName(), null, bundle);
    }

    private void showLoading() {
        AccountManager2.getInstance().showLoading();
    }

    private void hideLoading() {
        AccountManager2.getInstance().hideLoading();
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through goBack, and returning true marks the back press as handled here.
        goBackPage();
        return true;
    }

    private void goBackPage() {
        goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
