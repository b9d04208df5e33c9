/*
 * Masks password text with '*' in place of the platform's default: getTransformation wraps the
 * source in AsteriskCharSequence, which takes its length and slices from the source but never
 * exposes a real character.
 */
package com.ixderio.common.common.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码输入时每个字符都显示为*
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so every position, in range or not, reads as '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Bounds checks come from the source's subSequence, and the slice is wrapped again so
            // it stays masked.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Built from length() rather than source.toString(), so the plain text never enters
            // the string.
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
