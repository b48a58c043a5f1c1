package com.pridebex.jalsalin.bmw.screen;

/**
 * Base class for models which are used by views or their presenters
 */
public class BaseModel {
}
