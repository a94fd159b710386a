/*
 * Stand-in for Jolyglot's JolyglotGenerics: the JSON converter that RxCache stores its records with.
 */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src);

    <T> T fromJson(String json, Type typeOfT);
}
