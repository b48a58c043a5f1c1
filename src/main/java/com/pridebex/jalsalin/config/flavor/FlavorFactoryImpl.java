package com.pridebex.jalsalin.config.flavor;

/**
 * Flavors can override factory methods from DefaultFlavorFactory
 */
public class FlavorFactoryImpl extends DefaultFlavorFactory {
}
