/*
 * Binds a list of CarInfo to single-choice rows showing the plate and brand, and uses the position
 * as the item id. getView reuses the recycled row and picks the check mark from the
 * hasNavigationCar flag, so the caller sets that flag before the rows are drawn.
 */
package map.android.baidu.carowner.carinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.mapframework.app.fpstack.BaseTask;

import java.util.List;

import map.android.baidu.carowner.carinfo.model.CarInfo;

/**
 * Rows of the user's cars: plate and brand. The navigation car is checked; while none is marked,
 * the default car is checked instead.
 */
public class CarListAdapter extends BaseAdapter {

    private final BaseTask task;
    private final LayoutInflater inflater;
    private final List<CarInfo> cars;
    /**
     * False until set, so until then the rows check the default car.
     */
    private boolean hasNavigationCar;

    public CarListAdapter(BaseTask task, LayoutInflater inflater, List<CarInfo> cars) {
        this.task = task;
        this.inflater = inflater;
        this.cars = cars;
    }

    public void setHasNavigationCar(boolean hasNavigationCar) {
        this.hasNavigationCar = hasNavigationCar;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they are
        // only reached while the count is positive.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public CarInfo getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because convertView comes from this adapter, and the root of the
        // framework's single-choice layout is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        CarInfo car = cars.get(position);
        String brand = car.getBrand();
        // A null or empty brand shows the plate alone; otherwise plate P and brand B give "P  B",
        // with two spaces between them.
        row.setText(brand == null || brand.isEmpty() ? car.getPlate() : car.getPlate() + "  " + brand);
        row.setChecked(hasNavigationCar ? car.isNavigationCar() : car.isDefaultCar());
        return row;
    }
}
