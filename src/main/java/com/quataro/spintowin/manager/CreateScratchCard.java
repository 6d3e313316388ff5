/*
 * Holds one scratch card's amount as text, saved inside card lists.
 */
package com.quataro.spintowin.manager;

public class CreateScratchCard {
    public String amount;

    public CreateScratchCard(String amount) {
        this.amount = amount;
    }



}
