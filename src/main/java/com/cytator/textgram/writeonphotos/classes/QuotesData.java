/*
 * Holds one list of Quotes. alQuotes is null until assigned, and getAlQuotes returns that same
 * list object.
 */
package com.cytator.textgram.writeonphotos.classes;

import java.util.ArrayList;

public class QuotesData
{
    public ArrayList<Quotes> alQuotes;

    public QuotesData()
    {
    }

    public ArrayList<Quotes> getAlQuotes()
    {
        return alQuotes;
    }

    public void setAlQuotes(ArrayList<Quotes> alQuotes)
    {
        this.alQuotes = alQuotes;
    }
}
