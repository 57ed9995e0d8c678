// Replacement of AndBase (com.ab) ORM: maps a field to a column (name defaults to the field name,
// type to TEXT).
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    String type() default "TEXT";
}
