// Replacement of AndBase (com.ab) HTTP: a JSON request body; callers override getJson().
package com.ab.http;

public abstract class AbJsonParams {

    public abstract String getJson();
}
