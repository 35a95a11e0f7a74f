DROP TABLE IF EXISTS produto;
CREATE TABLE produto (nome varchar(40), quantidade integer, preco double precision, entrada date);
INSERT INTO produto VALUES ('Caneta', 10, 1.5, '2024-01-10'), ('Lapis', 20, 0.75, '2024-02-15'),
	('Borracha', 5, 2.0, '2024-03-20'), ('Lapiseira', 8, 9.9, '2024-04-01');
