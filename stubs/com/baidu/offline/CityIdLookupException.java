// Stand-in for the offline lookup's failure: a query it cannot read.
package com.baidu.offline;

public class CityIdLookupException extends Exception {
    public CityIdLookupException(String message) {
        super(message);
    }
}
