/*
 * Declares no methods, so implementers take on no obligations from it.
 */
package com.ez.analysisbrowser.views;

public interface IPanelItem 
{

}
