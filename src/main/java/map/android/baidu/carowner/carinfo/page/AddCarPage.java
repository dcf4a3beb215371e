package map.android.baidu.carowner.carinfo.page;

/**
 * Adds a car: the plate editor opened without an "index" is in its add mode, so a guest's plate is
 * kept on the device as the navigation plate and a signed-in user's goes to the server.
 */
public class AddCarPage extends UpdateCarPage {
}
