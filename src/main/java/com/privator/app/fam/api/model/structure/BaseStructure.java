package com.privator.app.fam.api.model.structure;

import java.io.Serializable;

/**
 * Base Structure for holding api responds parsed by Gson.
 */
public class BaseStructure implements Serializable {
}
