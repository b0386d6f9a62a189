/*
 * Declares insert, update, delete and per-group or sorted queries over notes held as
 * IngredientItem, each note keyed to a group id.
 */
package app.notes;

import java.util.List;

import item.IngredientItem;

public interface NoteDao {
  void insertNotes(List<IngredientItem> ingredientItems);
  
  Long insertNote(IngredientItem ingredientItem);
  
  void updateNote(IngredientItem ingredientItem);
  
  void deleteNote(IngredientItem ingredientItem);
  
  List<IngredientItem> getNotes(int sortType, long groupId);
  
  void deleteNotesByGroup(long groupId);
  
  List<IngredientItem> getNotesByGroup(long groupId);
}
