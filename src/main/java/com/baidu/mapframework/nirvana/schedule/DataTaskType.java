/*
 * Data task types for plain, setup or update data. They are built without a page, so toString
 * yields "type" followed by the kind number.
 */
package com.baidu.mapframework.nirvana.schedule;

public class DataTaskType extends TaskType {

    private DataTaskType(int kind) {
        super(kind, null);
    }

    public static DataTaskType forData() {
        return new DataTaskType(DATA);
    }

    public static DataTaskType forSetupData() {
        return new DataTaskType(SETUP_DATA);
    }

    public static DataTaskType forUpdateData() {
        return new DataTaskType(UPDATE_DATA);
    }
}
