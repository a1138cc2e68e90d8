// Small replacement for material-dialogs (com.afollestad.materialdialogs), whose AAR needs the support-library
// tree: which button of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
