// Stand-in for the offline city lookup's failure.
package com.baidu.offline;

public class CityIdLookupException extends Exception {
    public CityIdLookupException(String message) {
        super(message);
    }
}
