/*
 * Records whether a splash ad resumes showing or does not.
 */
package com.dalrorex.core.api.ad.enums;

public enum SplashState {
    ResumeShow, UnResumeShow
}
