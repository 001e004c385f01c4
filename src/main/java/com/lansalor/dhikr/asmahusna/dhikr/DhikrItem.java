/*
 * Immutable holder for one parsed dhikr entry. DhikrLoader fills all four fields from one XML
 * element, while DhikrAdapter reads only the Arabic and English texts for the list rows. The
 * fields keep the trimmed text exactly as it appears in the file.
 */
package com.lansalor.dhikr.asmahusna.dhikr;

/**
 * One entry of a dhikr file: its Arabic text, its English text (the transliteration), its meaning
 * and its description.
 */
public class DhikrItem
{
    private final String arabicText;
    private final String englishText;
    private final String meaning;
    private final String description;

    public DhikrItem(String arabicText, String englishText, String meaning, String description)
    {
        this.arabicText = arabicText;
        this.englishText = englishText;
        this.meaning = meaning;
        this.description = description;
    }

    public String getArabicText()
    {
        return arabicText;
    }

    public String getEnglishText()
    {
        return englishText;
    }

    public String getMeaning()
    {
        return meaning;
    }

    public String getDescription()
    {
        return description;
    }
}
