/*
 * Plain holder of five public string fields with no JSON key mappings.
 */
package com.privator.app.fam.api.model.output;

public class Feedback {

    public String name;
    public String mobile;
    public String email;
    public String content;
    public String device;

}
