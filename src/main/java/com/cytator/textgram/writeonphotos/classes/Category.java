/*
 * Plain holder that Gson fills from quotes.json through the no-argument constructor and public
 * fields; it has no setters.
 */
package com.cytator.textgram.writeonphotos.classes;

import java.util.ArrayList;

/**
 * A named category and its quotes, as read from the bundled quotes.json asset.
 */
public class Category
{
    public String name;
    public ArrayList<Quotes> alQuotes;

    public Category()
    {
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<Quotes> getAlQuotes()
    {
        return alQuotes;
    }
}
