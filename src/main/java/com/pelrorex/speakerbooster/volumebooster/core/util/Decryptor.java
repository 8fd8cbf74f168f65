// Decodes nothing: the ids handed to decrypt() are plain (empty) strings here, so it returns its input unchanged.
package com.pelrorex.speakerbooster.volumebooster.core.util;

class Decryptor {
    /**
     * The key argument is ignored; the very reference passed in comes back, null included.
     */
    static String decrypt(String value, String key) {
        return value;
    }
}
