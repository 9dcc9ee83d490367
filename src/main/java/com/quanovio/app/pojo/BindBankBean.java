/*
 * Carries one checked flag, false until setIschecked is called; ischecked() reads it.
 */
package com.quanovio.app.pojo;

public class BindBankBean {

    private boolean ischecked;

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
