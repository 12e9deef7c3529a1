/*
 * Integer codes for the source choices held in ConfigModel.useResource: Wiki 0, Adw 1, ProPlan 2.
 */
package com.app.data.models;

public @interface SrcData {
    int Wiki = 0;
    int Adw = 1;
    int ProPlan = 2;
}
