/*
 * Empty class that JumpUtil returns as the target for game-detail URLs.
 */
package com.welvitix.android.module.community.view;

public class GameDetailView {
}
