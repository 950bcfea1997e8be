/*
 * Subclasses AndroidX FileProvider with no added behaviour; all file sharing logic is inherited.
 */
package com.braletec.plus.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
