// Replacement of AndBase (com.ab) ORM: marks the field of the INTEGER PRIMARY KEY AUTOINCREMENT
// column.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
