/*
 * Tells Retrofit which converter to use for plain scalar types. Requests for String and for each
 * primitive and boxed primitive are sent as plain text by ToRequestBodyConverter. Responses of
 * those types are read as text and parsed by the matching singleton converter. Returning null for
 * any other type lets Retrofit ask the next registered factory.
 */
package app.http.converters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterFactory extends Converter.Factory {

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Primitives and their boxes are distinct Type objects (int.class versus Integer.class),
        // so both must be listed; a List or other class returns null.
        if (type != String.class && type != boolean.class && type != Boolean.class && type != byte.class && type != Byte.class && type != char.class && type != Character.class && type != double.class && type != Double.class && type != float.class && type != Float.class && type != int.class && type != Integer.class && type != long.class && type != Long.class && type != short.class && type != Short.class) {
            return null;
        } else {
            return ToRequestBodyConverter.INSTANCE;
        }
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each branch tests the boxed class and its TYPE (the primitive class), so an int return
        // type and an Integer return type both reach IntegerConverter.
        if (type == String.class) {
            return StringConverter.INSTANCE;
        } else if (type != Boolean.class && type != Boolean.TYPE) {
            if (type != Byte.class && type != Byte.TYPE) {
                if (type != Character.class && type != Character.TYPE) {
                    if (type != Double.class && type != Double.TYPE) {
                        if (type != Float.class && type != Float.TYPE) {
                            if (type != Integer.class && type != Integer.TYPE) {
                                if (type != Long.class && type != Long.TYPE) {
                                    if (type != Short.class && type != Short.TYPE) {
                                        // Only types matched by none of the checks above land
                                        // here, for example a custom data class.
                                        return null;
                                    } else {
                                        return ShortConverter.INSTANCE;
                                    }
                                } else {
                                    return LongConverter.INSTANCE;
                                }
                            } else {
                                return IntegerConverter.INSTANCE;
                            }
                        } else {
                            return FloatConverter.INSTANCE;
                        }
                    } else {
                        return DoubleConverter.INSTANCE;
                    }
                } else {
                    return CharacterConverter.INSTANCE;
                }
            } else {
                return ByteConverter.INSTANCE;
            }
        } else {
            return BooleanConverter.INSTANCE;
        }
    }

    /**
     * Each call makes a new factory; the converters it returns are shared singletons.
     */
    public static ConverterFactory create() {
        return new ConverterFactory();
    }
}
