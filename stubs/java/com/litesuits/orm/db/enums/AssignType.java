// Stand-in for the LiteOrm library (com.litesuits.orm): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries its own key value. */
    BY_MYSELF,
    /** The database assigns the key on insert (INTEGER PRIMARY KEY AUTOINCREMENT). */
    AUTO_INCREMENT
}
