package com.ixderio.common.orm.db.enums;

/**
 * How a primary key gets its value.
 */
public enum AssignType {
    /**
     * The bean sets the key itself before it is saved; the ORM stores it as given.
     */
    BY_MYSELF
}
