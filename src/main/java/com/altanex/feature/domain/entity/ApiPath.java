/*
 * Holds one shared instance and has no members of its own.
 */
package com.altanex.feature.domain.entity;

public final class ApiPath {

    public static final ApiPath INSTANCE = new ApiPath();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private ApiPath() {
    }
}
