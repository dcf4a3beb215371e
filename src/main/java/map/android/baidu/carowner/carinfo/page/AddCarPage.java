package map.android.baidu.carowner.carinfo.page;

public class AddCarPage {
}
