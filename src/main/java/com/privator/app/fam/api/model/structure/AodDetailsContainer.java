package com.privator.app.fam.api.model.structure;

import java.util.ArrayList;

import json.JsonField;

public class AodDetailsContainer extends BaseStructure {

    @JsonField("items")
    private Aod details;

    @JsonField("suggest")
    private ArrayList<Aod> suggestions;

    /**
     * The "items" key holds a single Aod here, not a list. A missing value gives a new empty Aod.
     */
    public Aod getDetails() {
        return (details == null) ? new Aod() : details;
    }

    public ArrayList<Aod> getSuggestions() {
        return (suggestions == null) ? new ArrayList<Aod>() : suggestions;
    }
}
