/*
 * Mutable bean for one of the user's cars, filled through its setters. CarListAdapter reads it for
 * the row text and the check state. No field is validated, and each one starts as null or false.
 */
package map.android.baidu.carowner.carinfo.model;

/**
 * One car of the user.
 */
public class CarInfo {

    private String sid;
    private String guid;
    private String carIcon;
    private String plate;
    private String brand;
    /**
     * Decides the check mark only while the adapter has no navigation car flagged.
     */
    private boolean defaultCar;
    /**
     * Decides the check mark once the adapter's hasNavigationCar is set.
     */
    private boolean navigationCar;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isDefaultCar() {
        return defaultCar;
    }

    public void setDefaultCar(boolean defaultCar) {
        this.defaultCar = defaultCar;
    }

    public boolean isNavigationCar() {
        return navigationCar;
    }

    public void setNavigationCar(boolean navigationCar) {
        this.navigationCar = navigationCar;
    }

    @Override
    public String toString() {
        // Debug text only; guid and carIcon are left out.
        return "CarInfo{sid=" + sid + ", plate=" + plate + ", brand=" + brand + ", default=" + defaultCar
                + ", navigation=" + navigationCar + "}";
    }
}
