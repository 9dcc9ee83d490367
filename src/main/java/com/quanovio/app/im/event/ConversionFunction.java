/*
 * Wraps one integer type chosen from eight constants numbered 0 through 7. The Function annotation
 * has source retention, so lint can flag a constructor argument outside that set, but nothing
 * checks the value at run time. The type cannot change after construction and is exposed only
 * through getType and toString.
 */
package com.quanovio.app.im.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConversionFunction {

    @IntDef({FUNCTION_CPICTURE, FUNCTION_PIC_PICTURE, FUNCTION_LOCALCTION, FUNCTION_TRANSFER, FUNCTION_ENVELOPES, FUNCTION_FILE, FUNCTION_VOICE, FUNCTION_VEDIO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Function {

    }

    public static final int FUNCTION_CPICTURE = 0;
    public static final int FUNCTION_PIC_PICTURE = 1;
    public static final int FUNCTION_LOCALCTION = 2;
    public static final int FUNCTION_TRANSFER = 3;
    public static final int FUNCTION_ENVELOPES = 4;
    public static final int FUNCTION_FILE = 5;
    public static final int FUNCTION_VOICE = 6;
    public static final int FUNCTION_VEDIO = 7;

    private int type;

    public ConversionFunction(@Function int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

	@Override
	public String toString() {
		return "ConversionFunction{" +
				"type=" + type +
				'}';
	}
}
