package map.android.baidu.entry;

public class EntryHelper {
}
