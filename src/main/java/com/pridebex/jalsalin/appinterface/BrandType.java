/*
 * Brand variants as constants, with NONE as the value for no brand.
 */
package com.pridebex.jalsalin.appinterface;

public enum BrandType {
    NONE,
    BMW,
    MINI,
    MBS,
    MBS_GM,
    MBS_ROCKSCOUT,
    MBS_DRIVEMODE,
    SDL
}
