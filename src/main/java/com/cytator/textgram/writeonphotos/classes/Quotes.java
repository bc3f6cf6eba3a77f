/*
 * Gson-filled quote entry with public fields and a no-argument constructor; favorite is the only
 * field with a setter, so it is the one other code changes through the accessors.
 */
package com.cytator.textgram.writeonphotos.classes;

/**
 * One quote and its author; favorite is 1 while the quote is in the stored favourites, else 0.
 */
public class Quotes
{
    public String quotes;
    public String author;
    public int favorite;

    public Quotes()
    {
    }

    public String getQuotes()
    {
        return quotes;
    }

    public String getAuthor()
    {
        return author;
    }

    public int getFavorite()
    {
        return favorite;
    }

    public void setFavorite(int favorite)
    {
        this.favorite = favorite;
    }
}
