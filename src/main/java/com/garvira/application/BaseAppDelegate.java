package com.garvira.application;

/**
 * Base of the per-process application delegates. It declares nothing abstract, so the base
 * delegate itself can be created for processes other than the main one.
 */
public abstract class BaseAppDelegate {
}
